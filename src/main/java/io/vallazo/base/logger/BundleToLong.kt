/*
 * Captures a key and a Long, and invoking it on a Bundle calls putLong.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToLong(
    private val key: String,
    private val value: Long,
) : (Bundle) -> Unit by {
    it.putLong(key, value)
}
