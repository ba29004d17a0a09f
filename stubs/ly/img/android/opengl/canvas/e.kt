// Stands in for part of img.ly's editor SDK, written from its callers (EglWindowSurface, FrameBufferProvider): an EGL render target (a display and its window surface) and the one current on this thread.
package ly.img.android.opengl.canvas

import android.opengl.EGLDisplay
import android.opengl.EGLSurface

open class e(@JvmField val display: EGLDisplay, @JvmField val f: EGLSurface) {

    /** Makes this target the current one on the calling thread again (resume reads the same). */
    fun a() {
        h.a(this)
    }

    fun resume() = a()

    /** Lets go of this target on the calling thread; [keepPrevious] keeps another current target as it is. */
    fun b(keepPrevious: Boolean) {
        if (h.d() === this || !keepPrevious) h.a(null)
    }

    fun release(keepPrevious: Boolean) = b(keepPrevious)

    /** The render target current on the calling thread. */
    class Current {
        private val local = ThreadLocal<e?>()

        /** The thread's current target, or null when none was made current. */
        fun d(): e? = local.get()

        /** Makes [target] the thread's current target (null clears it). */
        fun a(target: e?) = local.set(target)
    }

    companion object {
        @JvmField
        val h = Current()
    }
}
