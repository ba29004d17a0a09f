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
}

/** The time (microseconds) and MediaCodec flags of a decoded sample. */
open class BufferInfo {
    @JvmField
    var presentationTimeUs: Long = 0L

    @JvmField
    var flags: Int = 0
}
