/*
 * Captures a key and a Double, and invoking it on a Bundle calls putDouble.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToDouble(
    private val key: String,
    private val value: Double,
) : (Bundle) -> Unit by {
    it.putDouble(key, value)
}
