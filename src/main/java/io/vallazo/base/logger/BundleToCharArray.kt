/*
 * Captures a key and a CharArray, and invoking it on a Bundle calls putCharArray.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToCharArray(
    private val key: String,
    private val value: CharArray,
) : (Bundle) -> Unit by {
    it.putCharArray(key, value)
}
