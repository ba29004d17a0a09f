package com.walletconnect

import android.opengl.GLES20
import ly.img.android.opengl.textures.b
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation

class VideoCompositionTexture(val operation: RoxVideoCompositionOperation) : b() {
    @JvmField
    var sourceTexture: ac1? = null

    /** Q1 reads as the part shown ([sourceTexture]). */
    var Q1: ac1?
        get() = sourceTexture
        set(value) {
            sourceTexture = value
        }

    /** The decoder of the shown part's video; null until a source is set and after it is let go. */
    var decoder: ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder? = null

    /** Whether the source's frames can be shown. */
    @Volatile
    var sourceReady = false

    /** The gate the decoding waits at; opened when the decoder is let go. */
    val releaseGate = ReleaseGate()

    private var videoSource: ly.img.android.pesdk.backend.decoder.VideoSource? = null

    /** The time in the source, in nanoseconds, that was sought last. */
    @Volatile
    var positionInNano = 0L
        private set

    /** r(source) reads as setSource: the video to show, opened again when it changes; its stored size and rotation become A, B and the rotation. */
    fun r(source: ly.img.android.pesdk.backend.decoder.VideoSource) {
        if (source == videoSource && decoder != null) return
        decoder?.release()
        videoSource = source
        sourceReady = false
        positionInNano = 0L
        releaseGate.releaseSuspend(false)
        val info = source.fetchFormatInfo()
        if (info != null) {
            A = info.size.width
            B = info.size.height
            rotation = info.rotation
        }
        decoder = ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder(source)
        sourceReady = info != null
    }

    /** setSource(source) reads as [r]. */
    fun setSource(source: ly.img.android.pesdk.backend.decoder.VideoSource) = r(source)

    /** p(time) reads as seekTo: the frame at [timeInNano] of the source is shown next. */
    fun p(timeInNano: Long) {
        positionInNano = timeInNano
        decoder?.seekTo(timeInNano / 1_000_000L, android.media.MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    }

    /** s(time) reads as: the frame at [timeInNano] is there to show (the source is ready and the seek reached it). */
    fun s(timeInNano: Long): Boolean = sourceReady && timeInNano <= positionInNano

    /** Lets the texture's GL object go with its context; it is made again on the next frame. */
    fun releaseGlContext() {
        textureId = 0
    }

    /** The width and height are the stored video's (A and B). */
    override val width: Int
        get() = A

    override val height: Int
        get() = B

    init {
        // Uses linear filtering for both scaling directions and clamps edges on both axes.
        j(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
    }
}
