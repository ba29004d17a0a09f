/*
 * Captures a key and a SparseArray whose elements are any Parcelable subtype, and invoking it on a
 * Bundle calls putSparseParcelableArray with them.
 */
package io.vallazo.base.logger

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray

private class BundleToSparseParcelableArray(
    private val key: String,
    private val value: SparseArray<out Parcelable>,
) : (Bundle) -> Unit by {
    it.putSparseParcelableArray(key, value)
}
