/*
 * Captures a key and a DoubleArray, and invoking it on a Bundle calls putDoubleArray.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToDoubleArray(
    private val key: String,
    private val value: DoubleArray,
) : (Bundle) -> Unit by {
    it.putDoubleArray(key, value)
}
