/*
 * JSON entry whose string form is the wrapped object's JSON text.
 */
package com.walletconnect;

import org.json.JSONObject;

public final class JsonWrapper extends JsonEntryBase {
    public JsonWrapper(String str, JSONObject jSONObject) {
        // The key string and the object both go to the base class.
        super(str, jSONObject);
    }

    @Override
    public final String toString() {
        return this.json.toString();
    }
}
