/*
 * Base for handlers that keep an insertion-ordered map of entries and resolve requests.
 */
package com.walletconnect;

import java.util.LinkedHashMap;

public abstract class KeyedHandlerBase {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    public abstract Object resolve(ResolveRequest resolveRequest);
}
