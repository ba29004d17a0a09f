/*
 * Captures a key and a Float, and invoking it on a Bundle calls putFloat.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToFloat(
    private val key: String,
    private val value: Float,
) : (Bundle) -> Unit by {
    it.putFloat(key, value)
}
