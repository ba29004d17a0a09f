/*
 * Captures a key and a FloatArray, and invoking it on a Bundle calls putFloatArray.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToFloatArray(
    private val key: String,
    private val value: FloatArray,
) : (Bundle) -> Unit by {
    it.putFloatArray(key, value)
}
