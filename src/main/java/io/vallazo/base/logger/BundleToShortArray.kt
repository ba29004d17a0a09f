/*
 * Captures a key and a ShortArray, and invoking it on a Bundle calls putShortArray.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToShortArray(
    private val key: String,
    private val value: ShortArray,
) : (Bundle) -> Unit by {
    it.putShortArray(key, value)
}
