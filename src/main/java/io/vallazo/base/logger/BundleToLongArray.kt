/*
 * Captures a key and a LongArray, and invoking it on a Bundle calls putLongArray.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToLongArray(
    private val key: String,
    private val value: LongArray,
) : (Bundle) -> Unit by {
    it.putLongArray(key, value)
}
