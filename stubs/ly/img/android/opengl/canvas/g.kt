// Stands in for part of img.ly's editor SDK, written from its callers (RenderOperation, GlFrameBufferTexture): the base of the editor's GL objects, which free their GL resources in onRelease, and GL's out of memory check, which reads GL's error flag where a GL context is current.
package ly.img.android.opengl.canvas

import android.opengl.GLES20

abstract class g {
    /** Frees what the object holds in GL. */
    open fun onRelease() {}

    companion object {
        /** Whether GL ran out of memory since the last check. */
        @JvmStatic
        fun d(): Boolean = GLES20.glGetError() == GLES20.GL_OUT_OF_MEMORY
    }

    /** The GL helpers' scope the brush renderer unbinds its vertex attribute in. */
    object Companion_2
}
