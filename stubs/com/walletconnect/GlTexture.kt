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

    // The short names the editor's textures and operations use (GlFrameBufferTexture).

    /** a reads as textureType. */
    val a: Int
        get() = textureType

    /** The min filter, mag filter, wrap s and wrap t the texture is made with (j sets them). */
    @JvmField
    var e: Int = GLES20.GL_LINEAR

    @JvmField
    var k: Int = GLES20.GL_LINEAR

    @JvmField
    var q: Int = GLES20.GL_CLAMP_TO_EDGE

    @JvmField
    var s: Int = GLES20.GL_CLAMP_TO_EDGE

    /** The texture's GL name, made on first use. */
    fun d(): Int {
        b()
        return textureId
    }

    /** Makes the texture in GL if it has no GL name yet. */
    fun b() {
        if (textureId == 0) {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            textureId = ids[0]
            if (textureId != 0) {
                GLES20.glBindTexture(textureType, textureId)
                applyParameters()
                i(textureId)
            }
        }
    }

    /** Sets the filters and wraps and (re)makes the texture with them. */
    fun j(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {
        e = minFilter
        k = magFilter
        q = wrapS
        s = wrapT
        if (textureId != 0) {
            GLES20.glBindTexture(textureType, textureId)
            applyParameters()
        }
    }

    private fun applyParameters() {
        setTextureParameters(e, k, q, s)
        GLES20.glTexParameteri(textureType, GLES20.GL_TEXTURE_MIN_FILTER, e)
        GLES20.glTexParameteri(textureType, GLES20.GL_TEXTURE_MAG_FILTER, k)
        GLES20.glTexParameteri(textureType, GLES20.GL_TEXTURE_WRAP_S, q)
        GLES20.glTexParameteri(textureType, GLES20.GL_TEXTURE_WRAP_T, s)
    }

    /** Binds the texture to unit [activeTextureUnit] for the sampler [uniform]. */
    open fun c(uniform: Int, activeTextureUnit: Int) {
        b()
        bindTexture(uniform, activeTextureUnit)
    }

    /** The texture's height. */
    open fun e(): Int = height

    /** The texture's width. */
    open fun g(): Int = width

    /** Whether the texture's content is external to GL. */
    open fun h(): Boolean = isExternalTexture

    /** [isExternalTexture] as a function, for the preview operations that call it so. */
    @JvmName("isExternalTextureValue")
    fun isExternalTexture(): Boolean = isExternalTexture

    /** Called once GL made the texture as [id], to give it its content. */
    open fun i(id: Int) {}

    /** Called when the texture's content changed. */
    open fun l() {}

    /** bindToUnit(uniform, unit) reads as c(uniform, unit). */
    fun bindToUnit(uniform: Int, activeTextureUnit: Int) {
        c(uniform, activeTextureUnit)
    }

    /** [bindToUnit] under the name the frame layer calls. */
    fun bindToLocation(uniform: Int, activeTextureUnit: Int) = bindToUnit(uniform, activeTextureUnit)
}
