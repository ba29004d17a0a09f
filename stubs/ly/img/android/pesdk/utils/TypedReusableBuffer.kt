// Stands in for part of img.ly's editor SDK, written from its caller (CompositionAudioEncoder, which reads it as b<T>): the typed form of the one-slot cache b: [c] holds the reusable object, its holder says whether it is reused, and [a] takes an object that is replaced.
package ly.img.android.pesdk.utils

class TypedReusableBuffer<T : Any> @JvmOverloads constructor(@JvmField val a: (T) -> Unit = {}) {

    /** Whether the cached object is reused as it is ([reuse]), and the cache it belongs to ([owner]). */
    class Holder<T : Any>(@JvmField val owner: TypedReusableBuffer<T>) {
        @JvmField
        var reuse: Boolean = false
    }

    @JvmField
    val b: Holder<T> = Holder(this)

    /** The cached object, or null. */
    @JvmField
    var c: T? = null
}
