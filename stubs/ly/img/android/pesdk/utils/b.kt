// Stands in for part of img.ly's editor SDK, written from its callers (GlFrameBufferTexture, ChunkedPcmBuffer): a one-slot cache of a reusable object: [c] holds it, its holder says whether it is still valid, and [a] takes an object that is replaced.
package ly.img.android.pesdk.utils

class b @JvmOverloads constructor(@JvmField val a: (Any) -> Unit = {}) {

    /** Whether the cached object still fits ([a], also valid), and the cache it belongs to ([b], also owner). */
    class Holder(owner: b) {
        @JvmField
        var a: Boolean = false

        @JvmField
        val b: Any = owner

        var valid: Boolean
            get() = a
            set(value) {
                a = value
            }

        val owner: Any
            get() = b
    }

    @JvmField
    val b: Holder = Holder(this)

    /** The cached object, or null. */
    @JvmField
    var c: Any? = null
}
