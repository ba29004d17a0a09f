/*
 * Captures a key and an array of CharSequence, and invoking it on a Bundle calls
 * putCharSequenceArray.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToCharSequenceArray(
    private val key: String,
    private val value: Array<CharSequence>,
) : (Bundle) -> Unit by {
    it.putCharSequenceArray(key, value)
}
