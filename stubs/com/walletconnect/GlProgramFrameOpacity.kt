// Stands in for img.ly's frame opacity program, written from FrameGlLayer: draws a texture through a 4x4 colour matrix plus a colour offset.
package com.walletconnect

import android.opengl.GLES20

class GlProgramFrameOpacity : ly.img.android.opengl.canvas.h(
    object : ShaderBase(VERTEX, GLES20.GL_VERTEX_SHADER) {},
    ly.img.android.opengl.canvas.c(FRAGMENT)
) {
    /** Uniform locations, -1 until looked up. */
    @JvmField
    var imageUniformHandle = -1
    @JvmField
    var colorMatrixUniformHandle = -1
    @JvmField
    var colorOffsetUniformHandle = -1

    /** The 4x4 colour matrix handed to the shader, column by column. */
    @JvmField
    val colorMatrixValues = FloatArray(16)

    /** Makes the program current; [externalTexture] reads from an external texture. */
    fun prepare(externalTexture: Boolean) {
        setExternalInput(externalTexture)
        n()
    }

    /** The location of the uniform [name]. */
    fun findUniform(name: String): Int = i(name)

    private companion object {
        const val VERTEX = """
attribute vec4 a_position;
attribute vec2 a_texCoord;
varying vec2 v_texCoord;
void main() {
    gl_Position = a_position;
    v_texCoord = a_texCoord;
}
"""
        const val FRAGMENT = """
precision mediump float;
uniform #INPUT_TYPE u_image;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;
varying vec2 v_texCoord;
void main() {
    gl_FragColor = clamp(u_colorMatrix * texture2D(u_image, v_texCoord) + u_colorOffset, 0.0, 1.0);
}
"""
    }
}
