/*
 * Captures a key and a non-null String, and invoking it on a Bundle calls putString.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToString(
    private val key: String,
    private val value: String,
) : (Bundle) -> Unit by {
    it.putString(key, value)
}
