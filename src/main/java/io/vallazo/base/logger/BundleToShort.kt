/*
 * Captures a key and a Short, and invoking it on a Bundle calls putShort.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToShort(
    private val key: String,
    private val value: Short,
) : (Bundle) -> Unit by {
    it.putShort(key, value)
}
