// Stands in for part of img.ly's editor SDK, written from its callers (MixerThread, StopTrack, MixerRunnable, AudioCompositionPCMData): the
// audio side of an encoder, its track and the loop that mixes into it.
package ly.img.android.pesdk.backend.encoder

import android.media.AudioTrack
import com.walletconnect.ThreadLoop
import java.util.concurrent.locks.ReentrantReadWriteLock

interface EncoderConstants {
    val audioTrack: AudioTrack

    val mixerRunnable: ThreadLoop.() -> Unit

    /** The tracks being mixed (MixerRunnable). */
    val tracks: MutableList<Any>

    /** Guards [tracks]. */
    val tracksLock: ReentrantReadWriteLock

    /** The size in bytes of one buffer of the audio track. */
    val bufferSize: Int

    companion object {
        /**
         * Mixes [other] into [buffer]: a [level] of -1 keeps only buffer, 1 only other, 0 adds
         * both at full level; the sum is clamped to 16 bits.
         */
        @JvmStatic
        fun mixSamples(buffer: ShortArray, other: ShortArray, level: Float) {
            val own = minOf(1f, 1f - level)
            val added = minOf(1f, 1f + level)
            val n = minOf(buffer.size, other.size)
            for (i in 0 until n) {
                val mixed = buffer[i] * own + other[i] * added
                buffer[i] = mixed.coerceIn(Short.MIN_VALUE.toFloat(), Short.MAX_VALUE.toFloat()).toInt().toShort()
            }
        }
    }
}
