// Stands in for part of img.ly's editor SDK, written from its caller (TransformedVector): values
// kept in sync with another set of values, converted again on demand.
package com.walletconnect

import kotlin.reflect.KProperty

/**
 * Holds [values]; a read while [dirty] refills them through [converter]. Whoever writes the values
 * directly calls [callback], which marks the values on the other side dirty. [owner] is the object
 * whose state the values follow.
 */
class SyncTask<T>(
    @Suppress("unused") private val owner: Any,
    @JvmField val values: T,
    private val converter: (T) -> T,
    @JvmField val callback: () -> Unit,
) {
    /** Whether [values] must be converted again on the next read. */
    @Volatile
    var dirty = true

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (dirty) {
            converter(values)
            dirty = false
        }
        return values
    }
}
