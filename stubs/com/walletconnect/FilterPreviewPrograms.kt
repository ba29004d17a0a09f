// Stands in for part of img.ly's editor SDK, written from its caller (FilterPreviewView): the GL programs that draw a filter's preview (a colour lookup table, a duotone) and the lookup table's texture. GL drawing does not run here (no GL context under Robolectric): they keep what they are given and draw nothing.
package com.walletconnect

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

/** The program that draws an image through a colour lookup table. */
class ko3 : ly.img.android.opengl.canvas.h() {
    private var lut: GlTexture? = null
    private var image: GlTexture? = null
    private var columns = 0
    private var rows = 0
    private var intensity = 1f
    private var textureSize = 0

    /** Whether the image is an external texture. */
    fun m(externalTexture: Boolean) = setExternalInput(externalTexture)

    /** The lookup table's texture. */
    fun r(texture: GlTexture) {
        lut = texture
    }

    /** The number of tiles across the table. */
    fun o(count: Int) {
        columns = count
    }

    /** The number of tiles down the table. */
    fun t(count: Int) {
        rows = count
    }

    /** How strongly the table applies, 0..1. */
    fun q(value: Float) {
        intensity = value
    }

    /** The side of one tile of the table, in pixels. */
    fun s(size: Int) {
        textureSize = size
    }

    /** The image drawn; nothing is drawn here. */
    fun p(texture: GlTexture) {
        image = texture
    }
}

/** The program that draws an image in two colours. */
class ro3 : ly.img.android.opengl.canvas.h() {
    private var image: GlTexture? = null
    private var intensity = 0f
    private var darkColor = 0
    private var lightColor = 0

    /** Whether the image is an external texture. */
    fun m(externalTexture: Boolean) = setExternalInput(externalTexture)

    /** How far the image is blended back, 0..1. */
    fun q(value: Float) {
        intensity = value
    }

    /** The image drawn; nothing is drawn here. */
    fun p(texture: GlTexture) {
        image = texture
    }

    /** The colour of the shadows. */
    fun r(color: Int) {
        darkColor = color
    }

    /** The colour of the highlights. */
    fun o(color: Int) {
        lightColor = color
    }
}

/** A texture made from a bitmap (the lookup table). */
class xn3 : GlTexture(GLES20.GL_TEXTURE_2D) {
    private var bitmapWidth = 0
    private var bitmapHeight = 0

    override val width: Int
        get() = bitmapWidth

    override val height: Int
        get() = bitmapHeight

    /** Takes [bitmap]'s pixels; they reach GL where a texture of a current context exists. */
    fun n(bitmap: Bitmap) {
        bitmapWidth = bitmap.width
        bitmapHeight = bitmap.height
        if (textureId != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        }
    }
}
