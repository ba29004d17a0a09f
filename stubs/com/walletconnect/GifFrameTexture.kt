// Stands in for part of img.ly's editor SDK, written from its caller (AnimatedStickerGlLayer): the
// texture that shows the frame of an animated GIF sticker for a point in time. GL drawing does not
// run here (no GL context under Robolectric): the texture reads the GIF's size and keeps the time
// of the frame asked for, and uploads nothing.
package com.walletconnect

import android.graphics.BitmapFactory
import android.opengl.GLES20
import java.io.InputStream

class GifFrameTexture : GlTexture(GLES20.GL_TEXTURE_2D) {
    private var gifWidth = 0
    private var gifHeight = 0

    override val width: Int
        get() = gifWidth

    override val height: Int
        get() = gifHeight

    /** The size the sticker is drawn at. */
    @JvmField
    var spriteWidth = 0

    @JvmField
    var spriteHeight = 0

    /** The time (milliseconds) of the frame last asked for. */
    var frameTimeInMilliseconds = 0L
        private set

    /** The filters and wrap modes of the texture. */
    fun setParameters(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) =
        setTextureParameters(minFilter, magFilter, wrapS, wrapT)

    /** Reads the GIF from [stream] (its size; the stream is closed). */
    fun load(stream: InputStream) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        stream.use { BitmapFactory.decodeStream(it, null, options) }
        gifWidth = maxOf(options.outWidth, 0)
        gifHeight = maxOf(options.outHeight, 0)
    }

    /** Shows the frame at [timeInMilliseconds]; while [paused] the shown frame stays. */
    fun updateFrame(timeInMilliseconds: Long, paused: Boolean) {
        if (!paused) frameTimeInMilliseconds = timeInMilliseconds
    }
}
