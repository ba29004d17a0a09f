/*
 * Captures a key and an Int, and invoking it on a Bundle calls putInt.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToInt(
    private val key: String,
    private val value: Int,
) : (Bundle) -> Unit by {
    it.putInt(key, value)
}
