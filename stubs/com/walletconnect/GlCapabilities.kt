// Stands in for img.ly's GL capability lookup, written from FrameGlLayer: the largest texture side the GL context takes.
package com.walletconnect

import android.opengl.GLES20

object GlCapabilities {
    /** GLES 2 guarantees at least this much on the devices the editor runs on. */
    private const val FALLBACK_SIZE = 2048

    /** GL_MAX_TEXTURE_SIZE of the current context; [FALLBACK_SIZE] when no context answers. */
    @JvmStatic
    fun maxTextureSize(): Int {
        val values = IntArray(1)
        return try {
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0)
            if (values[0] > 0) values[0] else FALLBACK_SIZE
        } catch (e: Throwable) {
            FALLBACK_SIZE
        }
    }
}
