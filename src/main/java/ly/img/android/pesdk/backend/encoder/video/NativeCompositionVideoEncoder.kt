/*
 * Renders composition frames into a video encoder's input surface and muxes them, with optional
 * encoded audio, into an MPEG-4 file. The constructor builds the muxer, the video codec with its
 * EGL window surface, the video encoder, and an AAC encoder unless audio is passed through, then
 * starts them all. Each start2 call draws one texture, stamps it with a presentation time, shares
 * that time with the audio side under its lock, and swaps buffers into the encoder. pause ends
 * input to both encoders, stops their threads, then stops the muxer and releases EGL.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.AudioFormat
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.GLES20
import kotlin.math.roundToLong
import com.walletconnect.AudioEncoder
import com.walletconnect.EglWindowSurface
import com.walletconnect.GlTexture
import com.walletconnect.MuxerWrapper
import com.walletconnect.PlaybackControl
import com.walletconnect.VideoCodecConfigFactory
import java.io.IOException
import kotlin.concurrent.withLock
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class NativeCompositionVideoEncoder(private val stateHandler: StateHandler,
        outputFileUri: Uri,
        width: Int,
        height: Int,
        private val frameRate: Int,
        bitRate: Int,
        mimeType: String,
        startTime: Long,
        stopTime: Long,
        encoderProfile: Int,
        audioPassThrough: Boolean,
        useHardwareAcceleration: Boolean
) : PlaybackControl {
    /** The GL objects, made on first use and made again after a new GL context (g, h, i). */
    val g = RenewableValue(NativeVideoEncoderGlProgramShapeDraw)
    val h = RenewableValue(NativeVideoEncoderViewport)
    val i = RenewableValue(NativeVideoEncoderGlShape)
    private val glProgramShapeDraw by g
    private val viewport by h
    private val glShape by i
    private val muxer: MuxerWrapper
    private val eglCore: EglWindowSurface
    private val videoEncoder: NativeCodecEncoder
    /**
     * Null when audio is passed through; every audio step is skipped then.
     */
    private val audioEncoder: CompositionAudioEncoder?
    private val orientation: Int
    /**
     * Draws one frame; a negative duration lets the time be derived from the frame count.
     */
    override fun start2(track: GlTexture, duration: Long) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // In nanoseconds: at 30 fps the third frame (frameCount 3) gets 1e9/30*3 = 100,000,000.
        lastFrameTime = if (duration < 0) {
            (1000000000f.toFloat() / frameRate * frameCount).roundToLong()
        } else {
            duration
        }
        // The frame time is handed to the audio side under its lock, and the decode thread, if it
        // exists, has a() called on it.
        audioEncoder?.run {
            lock.withLock {
                presentationTime = lastFrameTime
                decodeThread.ifExists?.a()
            }
        }
        val orientation = orientation
        // With orientation 0 the texture is drawn directly; otherwise the texture coordinates are
        // rotated by the negative orientation first.
        if (orientation == 0) {
            val fastDraw = glProgramShapeDraw
            fastDraw.begin()
            fastDraw.drawTexture(track)
            fastDraw.end()
        } else {
            glShape.updateTextureCoords(MultiRect.obtainInt(0, 0, 1, 1), 1, 1, -orientation.toFloat())
            with(glShape) {
                bind(glProgramShapeDraw)
                glProgramShapeDraw.drawTexture(track)
                draw()
                unbind()
            }
        }
        // The presentation time must be set before the swap, since the swap submits the frame to
        // the encoder.
        EGLExt.eglPresentationTimeANDROID(eglCore.eglDisplay, eglCore.eglSurface, lastFrameTime)
        EglWindowSurface.checkEglError("eglPresentationTimeANDROID")
        // Incremented after the time is used, so the first derived frame time is 0.
        frameCount++
        GLES20.glFinish()
        EGL14.eglSwapBuffers(eglCore.eglDisplay, eglCore.eglSurface)
        EglWindowSurface.checkEglError("eglSwapBuffers")
    }

    override fun stop() {
        GLES20.glFinish()
        eglCore.renderer.release(true)
        EGL14.eglSwapInterval(eglCore.eglDisplay, 0)
        viewport.b(true)
    }

    /**
     * Always throws, since this playback control offers no position.
     */
    override fun getPosition(): Long
        {
            throw IllegalAccessException("Video Composition do not support fast trim.")
        }

    override fun isPlaying(): Boolean {
        return false
    }

    /**
     * Ends input to both encoders first, then stops their threads, and only then stops the muxer.
     */
    override fun pause() {
        if (!videoEncoder.endReached) {
            try {
                videoEncoder.codec.signalEndOfInputStream()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        audioEncoder?.run {
            lock.withLock { stopRequested = true }
            // stopRequested is set under the lock before the decode thread is destroyed.
            decodeThread.destroy(CompositionAudioEncoderSignalEndOfInputStream)
            if (!inputFinished) {
                try {
                    codec.codec.signalEndOfInputStream()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The video encode thread stops before the muxer is stopped.
        videoEncoder.stop()
        audioEncoder?.run {
            if (encodeThread.exists()) {
                encodeStopped = true
                encodeThread.destroy(CompositionAudioEncoderStop(this))
            }
        }

        try {
            // If stopping the muxer fails, eglCore is still released before the failure is reported.
            with(muxer.mediaMuxer) {
                try {
                    stop()
                } finally {
                    release()
                }
            }
        } catch (e: Exception) {
            eglCore.release()
            throw RuntimeException("MediaMuxer stop failed", e)
        }

        eglCore.release()
    }

    /**
     * Resumes the renderer and the viewport after a pause of rendering.
     */
    override fun resume() {
        eglCore.renderer.resume()
        viewport.a()
    }

    private var lastFrameTime: Long = 0
    private var frameCount = 0

    /**
     * AAC audio at 44100 Hz, stereo, 128 kbit/s.
     */
    init {
        val audioFormat = MediaFormat()
        audioFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm")
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100)
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2)
        audioFormat.setInteger("channel-mask", AudioFormat.CHANNEL_OUT_STEREO)
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000)

        // An IOException on creating the output file is rethrown unchecked.
        muxer = try {
            MuxerWrapper(outputFileUri, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: IOException) {
            throw RuntimeException("MediaMuxer creation failed", e)
        }

        // The factory chooses the codec and the final width and height, which size the viewport.
        val pp = VideoCodecConfigFactory.create(width, height, bitRate, frameRate, encoderProfile, mimeType, useHardwareAcceleration)

        viewport.c(pp.width, pp.height)
        val videoCodec = pp.codec
        // Frames reach the video codec only through this surface, which the EGL window surface
        // renders into.
        val surface = videoCodec.createInputSurface()
        eglCore = EglWindowSurface(surface)
        // With a null decoder, pullSamples on this encoder returns -1 at once.
        videoEncoder = NativeCodecEncoder(muxer, videoCodec, startTime, stopTime, null)
        audioEncoder = if (!audioPassThrough) {
            CompositionAudioEncoder(stateHandler, muxer, AudioEncoder(audioFormat), startTime, stopTime)
        } else {
            null
        }
        // The orientation hint comes from the config's trackIndex and must be set before the muxer
        // starts.
        orientation = pp.trackIndex
        muxer.mediaMuxer.setOrientationHint(orientation)

        // Video starts first, then the audio codec and its decode and encode threads.
        videoEncoder.startEncoding()

        audioEncoder?.apply {
            codec.codec.start()
            decodeThread.value.start()
            encodeThread.value.start()
        }
    }
}
