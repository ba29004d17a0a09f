// Stands in for part of img.ly's editor SDK: a settings property's delegate as Java callers reach it (b reads the value, e writes it), written from the tool panels.
package ly.img.android.pesdk.backend.model.state.manager

/**
 * One property of a settings model, read through [get] and written through [set] (the model's own
 * property, so its events are dispatched as usual). The model and the property reference that the
 * callers pass name the same property and are not needed again.
 */
class b(private val get: () -> Any?, private val set: (Any?) -> Unit) {

    /** A property that is only read. */
    constructor(get: () -> Any?) : this(get, { throw UnsupportedOperationException("read-only setting") })

    /** The property's value. */
    fun b(thisRef: Any?, property: Any?): Any? = get()

    /** Sets the property to [value]. */
    fun e(thisRef: Any?, property: Any?, value: Any?) = set(value)
}
