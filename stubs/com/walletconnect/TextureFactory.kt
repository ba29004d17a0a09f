// Stands in for part of img.ly's editor SDK, written from its callers (OverlayGlLayer): the image
// textures the layers upload their bitmaps to. GL drawing does not run here (no GL context under
// Robolectric): a texture keeps the size of the last bitmap and makes no GL calls.
package com.walletconnect

import android.graphics.Bitmap
import android.opengl.GLES20

/** A 2D texture filled from a bitmap. */
open class GlImageTexture : GlTexture(GLES20.GL_TEXTURE_2D) {
    private var bitmapWidth = 0
    private var bitmapHeight = 0

    override val width: Int
        get() = bitmapWidth

    override val height: Int
        get() = bitmapHeight

    /** Takes the content of [bitmap]. */
    open fun uploadBitmap(bitmap: Bitmap) {
        bitmapWidth = bitmap.width
        bitmapHeight = bitmap.height
    }

    /** Sets the filters and wraps (allocate reads as j). */
    fun allocate(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {
        j(minFilter, magFilter, wrapS, wrapT)
    }

    /** [uploadBitmap] under the name the layers call. */
    fun setBitmap(bitmap: Bitmap) = uploadBitmap(bitmap)

    /** loadBitmap(bitmap) reads as uploadBitmap(bitmap). */
    fun loadBitmap(bitmap: Bitmap) = uploadBitmap(bitmap)

    /** LINEAR() sets linear filtering with edges clamped and gives the texture back. */
    fun LINEAR(): GlTexture {
        j(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        return this
    }
}

object TextureFactory {
    /** A new, empty image texture. */
    @JvmStatic
    fun createImageTexture(): GlImageTexture = GlImageTexture()
}
