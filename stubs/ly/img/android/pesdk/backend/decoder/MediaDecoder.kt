// Stands in for part of img.ly's editor SDK, written from its callers (NativeCodecEncoder, the
// decode tasks): what the editor's media decoders share, and the sample info they hand on.
package ly.img.android.pesdk.backend.decoder

import android.media.MediaCodec
import java.nio.ByteBuffer

/** A decoder that reads the samples of one track of a media file. */
abstract class MediaDecoder {
    /** A buffer large enough for one sample of the track. */
    abstract fun createSampleBuffer(): ByteBuffer

    /** Reads the next sample into [buffer] and describes it in [info]. */
    abstract fun pullNextSampleData(buffer: ByteBuffer, info: MediaCodec.BufferInfo)

    /** Frees what the decoder holds. */
    open fun release() {}

    /** The format of the track as read from the file (what a passthrough copy muxes). */
    open fun streamingFormat(): android.media.MediaFormat =
        throw IllegalStateException("the decoder has no track")

    /**
     * Decodes the next raw (PCM) chunk and hands it to [callback]; false when none was decoded.
     * The decoders here decode no raw data (no media engine), so the base gives false.
     */
    open fun pullNextRawData(callback: Any): Boolean = false
}

/** The time (microseconds) and MediaCodec flags of a decoded sample. */
open class BufferInfo {
    @JvmField
    var presentationTimeUs: Long = 0L

    @JvmField
    var flags: Int = 0
}
