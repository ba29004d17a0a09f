/*
 * Writes an MPEG-4 file through a shared muxer, either by drawing GL textures onto the video
 * encoder's input surface or, in passthrough mode, by giving the video NativeCodecEncoder a
 * decoder of the source and drawing nothing. The constructor creates the muxer first, then the
 * video encoder and its EGL surface, then an optional audio encoder, and hands that one muxer to
 * both encoders. Each call to a first pumps source audio up to the frame time, then renders the
 * frame and swaps with a presentation time. c drains both encoders, and d must come last because
 * it ends input, stops the muxer and releases the EGL surface.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.GLES20
import com.walletconnect.GlProgramShapeDraw
import kotlin.math.roundToLong
import com.walletconnect.kp3
import com.walletconnect.GlTexture
import com.walletconnect.op5
import com.walletconnect.wg9
import com.walletconnect.xg9
import com.walletconnect.ybb
import com.walletconnect.z16
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlin.math.max
import ly.img.android.opengl.canvas.j
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.audio.NativeAudioDecoder
import ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import com.walletconnect.cp3
import com.walletconnect.op3

class NativeVideoEncoder(
  sourcePath: VideoSource?,
  outputFileUri: Uri,
  rotation: Int,
  private var videoWidth: Int,
  private var videoHeight: Int,
  private val encoderFrameRate: Int,
  encoderBitRate: Int,
  mimeType: String,
  startUs: Long,
  durationUs: Long,
  encoderProfile: Int,
  private val passthrough: Boolean,
  noAudio: Boolean,
  useHDREncoding: Boolean
) : wg9 {
  private val outputUri = outputFileUri
  private val encoderBitRate: Int
  private val encoderCodecName: String
  private val videoCodecEncoder: NativeCodecEncoder
  private var eglSurface : xg9
  private var audioCodecEncoder: NativeCodecEncoder?
  private val muxer: z16
  /**
   * Starts as the constructor rotation. Outside passthrough, init replaces it with encoderSetup.b,
   * and a draws rotated frames only while it is non-zero.
   */
  private var orientationHint: Int
  /**
   * Holds the time of the latest drawn frame, which is handed to eglPresentationTimeANDROID.
   */
  private var presentationTimeUs: Long = 0
  private val muxerFormat = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
  /**
   * Counts frames drawn by a; it is read only to build a time when a negative timestamp arrives.
   */
  private var frameCount = 0
  private val startTimeUs: Long
  private val durationUs: Long
  /**
   * lazy delays construction to first access: viewport is first touched in init, while the two
   * shape objects are first touched in a.
   */
  private val glProgramShapeDraw by lazy { cp3() }
  private val viewport by lazy { j() }
  private val glShape by lazy { kp3() }
  private val encoderProfile: Int
  private val useHDREncoding: Boolean

  /**
   * Returns an encoder for the first candidate format that configures successfully, and throws
   * IllegalStateException when none does. Missing source format info falls back to an empty
   * MediaFormat.
   */
  private fun createAudioEncoder(audioSource: AudioSource): NativeCodecEncoder {
    val audioFormats = audioSource.fetchFormatInfo()?.native ?: MediaFormat()

    // Try every combination of fallback values until an encoder accepts the format.
    val ruleCount = op5.a.indices.fold(1) { acc, i -> acc * (1 + op5.a(i)) }
    for (j in 0 until ruleCount) {

      val audioCodec = try {
        val format = MediaFormat()
        op5.a.forEachIndexed { i, (key, valueSet) ->
          val fallback = op5.a(i)
          // Decodes j as a mixed-radix number, with rule 0 varying fastest. With sizes 2 and 3,
          // rule 0 gets j % 2 - 1 and rule 1 gets (3 * j / 6) % 3 - 1, so j = 0..5 yields (-1,-1),
          // (0,-1), (-1,0), (0,0), (-1,1), (0,1), and candidate 0 takes every value from the
          // source.
          val foundItemIndex = ((1 + fallback) * j / (0..i).fold(1) { acc, k ->
            acc * (1 + op5.a(k))
          }) % (1 + fallback) - 1

          // Index -1 keeps the value of the source format.
          when (valueSet.a) {
            String::class -> {
              val item = if (foundItemIndex == -1) audioFormats.getString(key) else valueSet.b[foundItemIndex]
              // A null item leaves the key out of this candidate format.
              if (item != null) format.setString(key, item as String)
            }
            Int::class -> {
              val item = if (foundItemIndex == -1) audioFormats.getInteger(key) else valueSet.b[foundItemIndex]
              if (item != null) format.setInteger(key, item as Int)
            }
            else -> throw NotImplementedError("AutoFallbackRule type is not implemented.")
          }
        }
        // These are set after the rule loop, so they override any rule that wrote the same keys.
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm")
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 32768)

        val codec = MediaCodec.createEncoderByType("audio/mp4a-latm")
        try {
          // A codec that rejects the format is released before rethrowing. The outer catch then
          // skips to the next candidate, as it also does for any other exception while building
          // the format.
          codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        } catch (e: Exception) {
          codec.release()
          throw e
        }
        codec
      } catch (e: Exception) {
        continue
      }

      // Audio uses NativeAudioDecoder as its source, with the same muxer, start and duration as
      // the video encoder.
      return NativeCodecEncoder(
        muxer,
        audioCodec,
        startTimeUs,
        durationUs,
        NativeAudioDecoder(audioSource)
      )
    }

    throw IllegalStateException("AudioEncoder not supported")
  }

  override fun a(texture: op3, timestamp: Long) {
    // In passthrough nothing is drawn, timed or counted.
    if (passthrough) {
      return
    }

    // A negative timestamp is replaced by 1e9 / encoderFrameRate * frameCount before roundToLong. At 30
    // fps, frame 3 gives 1.0e8.
    var newTime = if (timestamp < 0) {
      (1000000000f / encoderFrameRate * frameCount).roundToLong()
    } else {
      timestamp
    }

    presentationTimeUs = newTime

    // Feed audio until it has caught up with the current video frame.
    audioCodecEncoder?.let { audioEncoder ->
      do {
        // No pull happens while audioEncoder.i is set. nextTime starts at Long.MAX_VALUE, so
        // another pass runs only if the pull returns true and nextTime was lowered below newTime
        // during the pull.
        var isWaitingStreamEndReached = false
          if (!audioEncoder.i) {
            val nextTime = Ref.LongRef()
            nextTime.element = Long.MAX_VALUE
            val pullDataResult = audioEncoder.e?.pullNextRawData(NotEndOfStreamCallback(audioEncoder, nextTime))
            if (pullDataResult == true && nextTime.element < newTime) {
              isWaitingStreamEndReached = true
            }
          }
      } while (isWaitingStreamEndReached)
    }

    // With a non-zero hint the texture is drawn through glShape on a unit rect, rotated by the
    // negated hint; with zero it is drawn directly.
    if (orientationHint != 0) {
      glShape.m(
        MultiRect.obtainInt(0, 0, 1, 1), 1, 1, -orientationHint.toFloat()
      )
      glProgramShapeDraw.run {
        glShape.e(this)
        o(texture)
        glShape.j()
        glShape.d()
      }
    } else {
      glProgramShapeDraw.run {
        n()
        o(texture)
        c()
      }

    }

    // The time must be set before eglSwapBuffers, because the swap submits the frame to the
    // encoder surface with that time.
    EGLExt.eglPresentationTimeANDROID(eglSurface.b, eglSurface.c, presentationTimeUs)
    xg9.a("eglPresentationTimeANDROID")

    frameCount++

    GLES20.glFinish()
    EGL14.eglSwapBuffers(eglSurface.b, eglSurface.c)
    xg9.a("eglSwapBuffers")
  }

  /**
   * Finishes pending GL work, sets swap interval 0 so swaps do not wait for display refresh, and
   * clears to opaque black.
   */
  override fun b() {
    GLES20.glFinish()
    eglSurface.d.b(true)
    EGL14.eglSwapInterval(eglSurface.b,0)
    GLES20.glClearColor(0f, 0f, 0f, 1f);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    viewport.b(true)
  }

  override fun c(): Long {
    val maxIndexesSize = durationUs

    try {
      // Video is drained with durationUs as its limit, and audio with 100_000 more, so a 5_000_000
      // duration lets audio run to 5_100_000. The result is the larger value, never below -1.
      val videoResult = videoCodecEncoder.run { a(maxIndexesSize) }
      val audioResult = audioCodecEncoder?.run { a(maxIndexesSize + 100_000) } ?: -1L
      return max(max(videoResult, audioResult), -1L)
    } catch (e: IllegalStateException) {
      throw IllegalStateException()
    }
  }

  override fun d() {
    videoCodecEncoder.run {
        // End of input is signalled only while i is unset. Any error is printed, not thrown, so
        // both encoders still reach c.
        if (!i) {
          try {
            b.signalEndOfInputStream()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }

        c()
    }
    audioCodecEncoder?.c()

    // If stopping the muxer fails, the EGL surface is still released before the failure is reported.
    try {
      muxer.a.run {
        try {
          // release runs even when stop throws.
          stop()
        } finally {
          release()
        }
      }
    } catch (e: Exception) {
      eglSurface.b()
      throw RuntimeException("MediaMuxer stop failed", e)
    }

    eglSurface.b()
  }

  /**
   * Calls a on the same two objects that b sets up, in the same order.
   */
  override fun e() {
    eglSurface.d.a()
    viewport.a()
  }

  override fun f(): Boolean {
    return passthrough
  }

  init {
    this.encoderCodecName = mimeType
    this.encoderBitRate = encoderBitRate
    this.startTimeUs = startUs
    this.durationUs = durationUs
    this.orientationHint = rotation
    this.encoderProfile = encoderProfile
    this.useHDREncoding = useHDREncoding

    // Audio is read only when it is allowed and a source exists. If opening it fails, the error is
    // printed and the file gets no audio track.
    val audioSource = if (!noAudio && sourcePath != null) {
      try {
        AudioSource.create(sourcePath)
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    } else {
      null
    }

    // Only passthrough opens a decoder for video. startUs / 1000 goes to seekTo, so 2_500_000
    // becomes 2500.
    val extractor = if (passthrough && sourcePath != null) {
      try {
        NativeVideoDecoder(sourcePath).apply {
          seekTo(startUs / 1000, 0)
        }
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    } else {
      null
    }

    try {
      // The muxer must exist before either NativeCodecEncoder, because each one receives it.
      muxer = z16(outputUri, muxerFormat)
    } catch (e: IOException) {
      throw RuntimeException("MediaMuxer creation failed", e)
    }

    // The returned width and height may differ from the request; the fields and the viewport adopt
    // the returned size.
    val encoderSetup = ybb.a(
      videoWidth, videoHeight, encoderBitRate, encoderFrameRate, encoderProfile, mimeType, useHDREncoding
    )
    videoWidth = encoderSetup.c
    videoHeight = encoderSetup.d
    viewport.c(videoWidth, videoHeight)

    val videoCodec = encoderSetup.a
    // The EGL surface wraps the video codec's input surface, which is where a draws.
    eglSurface = xg9(videoCodec.createInputSurface())

    videoCodecEncoder = NativeCodecEncoder(
      muxer,
      videoCodec,
      startUs,
      durationUs,
      extractor
    )


    // createAudioEncoder throws when no candidate format works, which aborts construction.
    audioCodecEncoder = if (audioSource != null && audioSource.hasAudio()) {
      createAudioEncoder(audioSource)
    } else {
      null
    }

    // Passthrough keeps the constructor rotation as the muxer hint. It fills f for each encoder
    // only while f < 0, using a_3.a on its decoder's streaming format.
    if (passthrough) {
      muxer.a.setOrientationHint(orientationHint)
      videoCodecEncoder.run {
        try {
          if (f < 0) {
            f = a_3.a(e!!.streamingFormat())
          }
        } catch (e: IllegalStateException) {
          throw IllegalStateException()
        }
      }
      audioCodecEncoder?.let { audioEncoder ->
        audioEncoder.run {
          try {
            if (f < 0) {
              f = a_3.a(e!!.streamingFormat())
            }
          } catch (e: IllegalStateException) {
            throw IllegalStateException()
          }
        }
      }
    } else {
      // Otherwise the hint from encoderSetup replaces the constructor rotation before the muxer
      // receives it, and b is called on each encoder.
      orientationHint = encoderSetup.b
      muxer.a.setOrientationHint(orientationHint)
      videoCodecEncoder.b()
      audioCodecEncoder?.b()
    }
  }
}
