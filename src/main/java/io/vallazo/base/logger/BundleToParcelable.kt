/*
 * Captures a key and a Parcelable, and invoking it on a Bundle calls putParcelable with them.
 */
package io.vallazo.base.logger

import android.os.Bundle
import android.os.Parcelable

private class BundleToParcelable(
    private val key: String,
    private val value: Parcelable,
) : (Bundle) -> Unit by {
    it.putParcelable(key, value)
}
