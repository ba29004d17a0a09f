/*
 * Captures a key and a Char, and invoking it on a Bundle calls putChar.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToChar(
    private val key: String,
    private val value: Char,
) : (Bundle) -> Unit by {
    it.putChar(key, value)
}
