/*
 * Captures a key and a java.io.Serializable, and invoking it on a Bundle calls putSerializable
 * with them.
 */
package io.vallazo.base.logger

import android.os.Bundle
import java.io.Serializable

private class BundleToSerializable(
    private val key: String,
    private val value: Serializable,
) : (Bundle) -> Unit by {
    it.putSerializable(key, value)
}
