/*
 * Captures a key and an android.util.Size, and invoking it on a Bundle calls putSize.
 */
package io.vallazo.base.logger

import android.os.Bundle
import android.util.Size

private class BundleToSize(
    private val key: String,
    private val value: Size,
) : (Bundle) -> Unit by {
    it.putSize(key, value)
}
