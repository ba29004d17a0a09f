/*
 * Captures a key and a CharSequence, and invoking it on a Bundle calls putCharSequence.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToCharSequence(
    private val key: String,
    private val value: CharSequence,
) : (Bundle) -> Unit by {
    it.putCharSequence(key, value)
}
