// Stands in for img.ly's raw audio callback that NativeVideoEncoder hands its audio decoder: told the time of each decoded chunk, it keeps the earliest one still to encode.
package ly.img.android.pesdk.backend.encoder.video

import kotlin.jvm.internal.Ref

/** Keeps in [nextTime] the earliest chunk time (microseconds) the [encoder]'s decoder handed on. */
class NotEndOfStreamCallback(
    @JvmField val encoder: NativeCodecEncoder,
    private val nextTime: Ref.LongRef
) : (Long) -> Unit {
    override fun invoke(chunkTimeUs: Long) {
        if (chunkTimeUs < nextTime.element) nextTime.element = chunkTimeUs
    }
}
