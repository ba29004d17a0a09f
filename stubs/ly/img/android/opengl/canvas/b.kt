// Stands in for part of img.ly's editor SDK, written from its callers (GlFrameBufferTexture): the GL clear of a render target. It only sets GL state, which happens where a GL context is current.
package ly.img.android.opengl.canvas

import android.opengl.GLES20

open class b {
    /** Clears the bound target. */
    class Clear {
        /** Clears the color buffer to [red], [green], [blue], [alpha] (0 to 1 each). */
        fun a(red: Float, green: Float, blue: Float, alpha: Float) {
            GLES20.glClearColor(red, green, blue, alpha)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        }
    }

    companion object {
        /** e.a(r, g, b, a) clears the bound target to a color. */
        @JvmField
        val e = Clear()
    }
}
