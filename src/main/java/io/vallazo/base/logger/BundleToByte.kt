/*
 * Captures a key and a Byte, and invoking it on a Bundle calls putByte.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToByte(
    private val key: String,
    private val value: Byte,
) : (Bundle) -> Unit by {
    it.putByte(key, value)
}
