// Stands in for img.ly's image texture factory that RoxWatermarkOperation sets up its watermark texture with (wn3::LINEAR).
package com.walletconnect

/** Makes the watermark's image texture: wn3::LINEAR gives a texture with linear filtering and clamped edges. */
object wn3 {
    @JvmStatic
    fun LINEAR(): xn3 = xn3().apply {
        j(android.opengl.GLES20.GL_LINEAR, android.opengl.GLES20.GL_LINEAR, android.opengl.GLES20.GL_CLAMP_TO_EDGE, android.opengl.GLES20.GL_CLAMP_TO_EDGE)
    }
}

