/*
 * Captures a key and a Binder, and invoking it on a Bundle calls putBinder.
 */
package io.vallazo.base.logger

import android.os.Binder
import android.os.Bundle

private class BundleToBinder(
    private val key: String,
    private val value: Binder,
) : (Bundle) -> Unit by {
    it.putBinder(key, value)
}
