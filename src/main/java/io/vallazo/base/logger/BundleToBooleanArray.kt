/*
 * Captures a key and a BooleanArray, and invoking it on a Bundle calls putBooleanArray.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToBooleanArray(
    private val key: String,
    private val value: BooleanArray,
) : (Bundle) -> Unit by {
    it.putBooleanArray(key, value)
}
