// Stands in for part of img.ly's editor SDK, written from its callers (NativeCodecEncoder and its
// tasks, the composition audio encoder): the input and output buffers of a MediaCodec, by index.
package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodec
import com.walletconnect.AudioEncoder
import java.nio.ByteBuffer

/** The input buffers of [codec]. */
class InputBufferCompat(private val codec: MediaCodec) {
    /** The input buffers of [encoder]'s codec. */
    constructor(encoder: AudioEncoder) : this(encoder.codec)

    /** The input buffer at [index], or null when the codec has none there. */
    operator fun get(index: Int): ByteBuffer? = codec.getInputBuffer(index)
}

/** The output buffers of [codec]. */
class OutputBufferCompat(private val codec: MediaCodec) {
    /** The output buffers of [encoder]'s codec. */
    constructor(encoder: AudioEncoder) : this(encoder.codec)

    /** The output buffer at [index], or null when the codec has none there. */
    operator fun get(index: Int): ByteBuffer? = codec.getOutputBuffer(index)
}
