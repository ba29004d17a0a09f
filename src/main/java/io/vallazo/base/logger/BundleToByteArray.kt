/*
 * Captures a key and a ByteArray, and invoking it on a Bundle calls putByteArray.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToByteArray(
    private val key: String,
    private val value: ByteArray,
) : (Bundle) -> Unit by {
    it.putByteArray(key, value)
}
