// Stands in for part of img.ly's editor SDK, written from its callers (AudioCompositionPCMData and its lambdas HasDataLeftLambda, BufferFillTaskLambda, DataLambda): the cache of an audio source's decoded PCM samples. No audio is decoded here (no media engine): chunks come only through addChunk, and what is not cached reads as silence.
package ly.img.android.pesdk.utils

import com.walletconnect.ChunkedPcmBuffer
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import ly.img.android.pesdk.backend.decoder.AudioSource

class AudioPcmDecoder(
    @JvmField val source: AudioSource,
    @JvmField val autoPreBuffer: Boolean,
) {
    /** Guards [data]. */
    @JvmField
    val bufferLock = ReentrantReadWriteLock()

    /** The decoded chunks, named by the source's title. */
    val data: ChunkedPcmBuffer by lazy { DataLambda(this).invoke() }

    /** The index after the last decoded sample. */
    @Volatile
    @JvmField
    var lastSampleIndex: Long = 0L

    /** A seek that waits to be done; -1 when none. */
    @Volatile
    @JvmField
    var seekIndex: Long = -1L

    /** Asks the decoder to go on from [index]; -1 marks the seek done. */
    fun seekTo(index: Long) {
        seekIndex = index
    }

    /**
     * How much of [index] up to [startIndex] plus a second at [sampleRate] is decoded, from 0 to 1.
     */
    fun getFillRate(startIndex: Long, index: Long, sampleRate: Int): Float {
        if (sampleRate <= 0) return 1f
        val available = lastSampleIndex - index
        return (available.toFloat() / sampleRate).coerceIn(0f, 1f)
    }

    /**
     * Fills [buffer] with the samples from [index] at [sampleRate] and [channelCount] channels;
     * silence where nothing is decoded. Returns the buffer.
     */
    fun readData(buffer: ShortArray, index: Long, sampleRate: Int, channelCount: Int): ShortArray? {
        bufferLock.read {
            if (lastSampleIndex <= index) {
                buffer.fill(0)
            } else {
                data.fillFromChunks(buffer, index, sampleRate, channelCount)
            }
        }
        return buffer
    }

    /** Drops what is decoded. */
    fun release() {
        bufferLock.write {
            data.chunks.clear()
            lastSampleIndex = 0L
        }
    }

    companion object {
        /** The sample index at [nanos] nanoseconds and [sampleRate] samples a second. */
        @JvmStatic
        fun scaleNanos(nanos: Long, sampleRate: Int): Long = nanos * sampleRate / 1_000_000_000L
    }
}
