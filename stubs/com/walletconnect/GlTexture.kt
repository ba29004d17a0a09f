// Stands in for part of img.ly's editor SDK, written from its callers (the render operations,
// GlFrameBufferTexture, the layers): a GL texture of the editor's render pipeline. GL drawing does
// not run here (no GL context under Robolectric): the texture keeps its size, id and parameters,
// and binding it makes the GL calls only where a context is current.
package com.walletconnect

import android.opengl.GLES11Ext
import android.opengl.GLES20

open class GlTexture(@JvmField val textureType: Int) {
    private var sizeWidth = 0
    private var sizeHeight = 0

    /** A 2D texture of [width] x [height] pixels. */
    constructor(width: Int, height: Int) : this(GLES20.GL_TEXTURE_2D) {
        sizeWidth = width
        sizeHeight = height
    }

    open val width: Int
        get() = sizeWidth

    open val height: Int
        get() = sizeHeight

    /** The GL name of the texture; 0 until GL created one. */
    @JvmField
    var textureId: Int = 0

    /** Whether the texture is an external (camera or video) OES texture. */
    open val isExternalTexture: Boolean
        get() = textureType == GLES11Ext.GL_TEXTURE_EXTERNAL_OES

    /** Whether the texture holds no usable content. */
    open val isInvalid: Boolean
        get() = textureId == 0

    /** The filters and wrap modes set on the texture. */
    open fun setTextureParameters(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {
        parameters = intArrayOf(minFilter, magFilter, wrapS, wrapT)
    }

    @JvmField
    var parameters = intArrayOf(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)

    /** Binds the texture to texture [unit] and points the sampler uniform [uniformHandle] at it. */
    open fun bindTexture(uniformHandle: Int, unit: Int) {
        GLES20.glActiveTexture(unit)
        GLES20.glBindTexture(textureType, textureId)
        GLES20.glUniform1i(uniformHandle, unit - GLES20.GL_TEXTURE0)
    }

    /** Frees what the texture holds. */
    open fun onRelease() {
        textureId = 0
    }
}
