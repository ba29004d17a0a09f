/*
 * Captures a key and an array of Parcelable, and invoking it on a Bundle calls putParcelableArray
 * with them.
 */
package io.vallazo.base.logger

import android.os.Bundle
import android.os.Parcelable

private class BundleToParcelableArray(
    private val key: String,
    private val value: Array<Parcelable>,
) : (Bundle) -> Unit by {
    it.putParcelableArray(key, value)
}
