/*
 * Accepts a key and any value but does not keep the value, so invoking it on a Bundle stores a
 * null String under the key.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToNullValue(
    private val key: String,
    value: Any?,
) : (Bundle) -> Unit by {
    it.putString(key, null)
}
