/*
 * Captures a key and a Boolean, and invoking it on a Bundle calls putBoolean.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToBoolean(
    private val key: String,
    private val value: Boolean,
) : (Bundle) -> Unit by {
    it.putBoolean(key, value)
}
