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
