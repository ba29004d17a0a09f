// The names the video encoders use for their threads, shapes and codec encoders.
package ly.img.android.pesdk.backend.encoder.video

import com.walletconnect.GlRect
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.utils.TerminableThread

/** The composition audio encoder's decode thread, made for [owner]. */
internal fun CompositionAudioEncoderDecodeThread(owner: CompositionAudioEncoder): TerminableThread =
    CompositionDecodeThread(owner)()

/** The composition audio encoder's encode thread, made for [owner]. */
internal fun CompositionAudioEncoderEncodeThread(owner: CompositionAudioEncoder): TerminableThread =
    CompositionEncodeThread(owner)()

/** Ends a decode thread without stopping the codec (reads as CompositionSignalEndOfInput). */
internal val CompositionAudioEncoderSignalEndOfInputStream: (TerminableThread) -> Unit = CompositionSignalEndOfInput

/** Ends the encode thread, then stops and releases the codec (reads as CompositionStop). */
internal typealias CompositionAudioEncoderStop = CompositionStop

/** a() reads as notifyLoop(): wakes the thread's loop. */
fun TerminableThread.a() = notifyLoop()

/** updateTextureCoords(rect, width, height, rotation) reads as GlRect.updateTextureCoords(this, ...). */
fun GlRect.updateTextureCoords(tileRect: MultiRect, texWidth: Int, texHeight: Int, rotation: Float) =
    GlRect.updateTextureCoords(this, tileRect, texWidth, texHeight, rotation)

/** m(rect, width, height, rotation) reads as updateTextureCoords. */
fun GlRect.m(tileRect: MultiRect, texWidth: Int, texHeight: Int, rotation: Float) =
    GlRect.updateTextureCoords(this, tileRect, texWidth, texHeight, rotation)

/** a reads as the codec, b as the rotation (trackIndex), c as width, d as height. */
val com.walletconnect.VideoCodecConfig.a: android.media.MediaCodec
    get() = codec
val com.walletconnect.VideoCodecConfig.b: Int
    get() = trackIndex
val com.walletconnect.VideoCodecConfig.c: Int
    get() = width
val com.walletconnect.VideoCodecConfig.d: Int
    get() = height

/** c reads as NativeCompositionVideoEncoder, d as NativeVideoEncoder (RoxSaverVideo's names). */
typealias c = NativeCompositionVideoEncoder
typealias d = NativeVideoEncoder

/** A value made by [factory] on first read; setting [b] replaces it (a GL object made again for a new context). */
class RenewableValue<T>(private val factory: () -> T) {
    @Volatile
    private var value: T? = null

    var b: T?
        get() = value
        set(newValue) {
            value = newValue
        }

    operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T =
        value ?: factory().also { value = it }
}

// NativeCodecEncoder's short names, as NativeVideoEncoder reads them.

/** i reads as endReached. */
val NativeCodecEncoder.i: Boolean
    get() = endReached

/** e reads as the decoder the samples come from. */
val NativeCodecEncoder.e: ly.img.android.pesdk.backend.decoder.MediaDecoder?
    get() = decoder

/** b reads as the codec; b() as startEncoding(). */
val NativeCodecEncoder.b: android.media.MediaCodec
    get() = codec

fun NativeCodecEncoder.b() = startEncoding()

/** c() reads as stop(). */
fun NativeCodecEncoder.c() = stop()

/** a(timeUs) reads as pullSamples(timeUs). */
fun NativeCodecEncoder.a(timeUs: Long): Long = pullSamples(timeUs)

/** a reads as the platform muxer; a(format) as addTrack(format). */
val com.walletconnect.MuxerWrapper.a: android.media.MediaMuxer
    get() = mediaMuxer

fun com.walletconnect.MuxerWrapper.a(format: android.media.MediaFormat): Int = addTrack(format)

// EglWindowSurface's short names: b the display, c the surface, d the render target, b() release, a(op) the error check.

val com.walletconnect.EglWindowSurface.b: android.opengl.EGLDisplay
    get() = eglDisplay

val com.walletconnect.EglWindowSurface.c: android.opengl.EGLSurface
    get() = eglSurface

val com.walletconnect.EglWindowSurface.d: ly.img.android.opengl.canvas.e
    get() = renderer

fun com.walletconnect.EglWindowSurface.b() = release()

fun com.walletconnect.EglWindowSurface.Companion.a(operation: String) = checkEglError(operation)
