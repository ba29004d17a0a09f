/*
 * Captures a key and an android.util.SizeF, and invoking it on a Bundle calls putSizeF.
 */
package io.vallazo.base.logger

import android.os.Bundle
import android.util.SizeF

private class BundleToSizeF(
    private val key: String,
    private val value: SizeF,
) : (Bundle) -> Unit by {
    it.putSizeF(key, value)
}
