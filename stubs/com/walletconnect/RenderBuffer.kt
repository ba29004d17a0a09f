// Stands in for img.ly's canvas-drawn texture, written from LoadPictureCacheTask: a texture drawn through an Android Canvas. GL does not run here: the canvas draws into a bitmap, which is uploaded when unlocked.
package com.walletconnect

import android.graphics.Bitmap
import android.graphics.Canvas

open class RenderBuffer() : GlImageTexture() {
    private var bufferWidth = 1
    private var bufferHeight = 1
    private var buffer: Bitmap? = null
    private var drawn = false

    /** A texture of [width] x [height] pixels. */
    constructor(width: Int, height: Int) : this() {
        setSize(width, height)
    }

    /** The size the texture is drawn at. */
    val textureWidth: Int
        get() = bufferWidth
    val textureHeight: Int
        get() = bufferHeight

    /** Filtering and wrapping of the texture (setTextureParameters as the layers call it). */
    fun setParameters(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) =
        setTextureParameters(minFilter, magFilter, wrapS, wrapT)

    /** Whether something was drawn into the texture since it was made. */
    fun isValid(): Boolean = drawn

    /** Sizes the texture to [width] x [height] pixels. */
    fun setSize(width: Int, height: Int) {
        bufferWidth = maxOf(width, 1)
        bufferHeight = maxOf(height, 1)
    }

    /** A canvas to draw the texture's content on, or null when no buffer could be made. */
    fun lockCanvas(): Canvas? {
        val bitmap = buffer?.takeIf { it.width == bufferWidth && it.height == bufferHeight }
            ?: try {
                Bitmap.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                null
            }
        buffer = bitmap
        return bitmap?.let { Canvas(it) }
    }

    /** Takes what was drawn since [lockCanvas] into the texture. */
    open fun unlockCanvas() {
        buffer?.let {
            uploadBitmap(it)
            drawn = true
        }
    }
}
