// Stands in for part of img.ly's editor SDK, written from its callers (GlFrameBufferTexture, NativeVideoEncoder, the savers): the GL viewport of a render target. It only sets GL state, which happens where a GL context is current.
package ly.img.android.opengl.canvas

import android.opengl.GLES20

/** A viewport of [c]'s size; [b] applies it and keeps the one before, [a] gives that back. */
class j {
    private var width = 0
    private var height = 0
    private val previous = IntArray(4)
    private var applied = false
    private var before: j? = null

    /** The viewport's rect: from the origin to its size. */
    val a: android.graphics.Rect
        get() = android.graphics.Rect(0, 0, width, height)

    /** Sets the size the viewport takes. */
    fun c(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /** Applies the viewport; with [keepPrevious] the one before is kept for [a]. */
    fun b(keepPrevious: Boolean) {
        if (keepPrevious) GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previous, 0)
        applied = keepPrevious
        before = current
        current = this
        GLES20.glViewport(0, 0, width, height)
    }

    /** Gives back the viewport that was set before [b]. */
    fun a() {
        if (current === this) current = before
        before = null
        if (!applied) return
        applied = false
        GLES20.glViewport(previous[0], previous[1], previous[2], previous[3])
    }

    companion object {
        /** The viewport applied last on the render thread, or null. */
        @JvmStatic
        var current: j? = null
    }
}
