// Stands in for part of img.ly's editor SDK, written from its callers (GlFrameBufferTexture): a property whose GL object is made on first use.
package ly.img.android.opengl.canvas

import kotlin.reflect.KProperty

/** Holds what [initializer] makes, made on first read. */
class f<T>(initializer: () -> T) {
    private val value by lazy(initializer)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value
}
