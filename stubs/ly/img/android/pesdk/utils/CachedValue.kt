// Stands in for part of img.ly's editor SDK, written from its caller (TransformedVector): a value
// computed on demand and kept until it is marked dirty.
package ly.img.android.pesdk.utils

import kotlin.reflect.KProperty

/**
 * A Float that [compute] gives when it is read while [dirty]; setting it stores the value and
 * clears [dirty]. [owner] is the object whose state the value follows.
 */
class CachedValue(@Suppress("unused") private val owner: Any, private val compute: () -> Float) {
    /** Whether the value must be computed again on the next read. */
    @Volatile
    var dirty = true

    private var value = 0f

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Float {
        if (dirty) {
            value = compute()
            dirty = false
        }
        return value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Float) {
        value = newValue
        dirty = false
    }
}
