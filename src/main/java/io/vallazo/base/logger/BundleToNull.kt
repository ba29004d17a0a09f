/*
 * Captures only a key, and invoking it on a Bundle stores a null String under that key.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToNull(
    private val key: String,
) : (Bundle) -> Unit by {
    it.putString(key, null)
}
