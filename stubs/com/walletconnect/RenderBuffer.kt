// Stands in for img.ly's canvas-drawn texture, written from LoadPictureCacheTask: a texture drawn through an Android Canvas. GL does not run here: the canvas draws into a bitmap, which is uploaded when unlocked.
package com.walletconnect

import android.graphics.Bitmap
import android.graphics.Canvas

open class RenderBuffer : GlImageTexture() {
    private var bufferWidth = 1
    private var bufferHeight = 1
    private var buffer: Bitmap? = null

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
    fun unlockCanvas() {
        buffer?.let { uploadBitmap(it) }
    }
}
