/*
 * Captures a key and an IntArray, and invoking it on a Bundle calls putIntArray.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToIntArray(
    private val key: String,
    private val value: IntArray,
) : (Bundle) -> Unit by {
    it.putIntArray(key, value)
}
