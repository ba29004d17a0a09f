/*
 * A ShaderBase built from the given source with type GLES20.GL_VERTEX_SHADER.
 */
package com.walletconnect

import android.opengl.GLES20

internal class VertexShader(shader: String) :
    ShaderBase(shader, GLES20.GL_VERTEX_SHADER)
