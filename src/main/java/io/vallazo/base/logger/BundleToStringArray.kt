/*
 * Captures a key and an array of String, and invoking it on a Bundle calls putStringArray.
 */
package io.vallazo.base.logger

import android.os.Bundle

private class BundleToStringArray(
    private val key: String,
    private val value: Array<String>,
) : (Bundle) -> Unit by {
    it.putStringArray(key, value)
}
