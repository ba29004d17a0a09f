/*
 * Captures a key and a nested Bundle, and invoking it on a target Bundle calls putBundle.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToBundle(
    private val key: String,
    private val value: Bundle,
) : (Bundle) -> Unit by {
    it.putBundle(key, value)
}
