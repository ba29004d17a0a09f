/*
 * Wraps a MediaCodec whose output goes to a shared muxer. startEncoding starts the codec and then
 * a lazily made encode thread, and stop destroys that thread if it exists. pullSamples instead
 * copies already encoded samples from a decoder straight into the muxer, returning the written
 * sample's scaled time, or -1 once the end is reached.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import com.walletconnect.MuxerWrapper
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.decoder.MediaDecoder
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat
import ly.img.android.pesdk.utils.SingletonReference

class NativeCodecEncoder(
    val muxer: MuxerWrapper,
    val codec: MediaCodec,
    val startTime: Long,
    internal val endTime: Long,
    val decoder: MediaDecoder?) {

    /** The muxer track of a passthrough copy (f); -1 until its track is added. */
    @JvmField
    var f: Int = -1

    /** a_3 reads as [muxer]. */
    val a_3: MuxerWrapper
        get() = muxer

    /**
     * Created by the decoder on the first pullSamples and reused afterwards; while null, the next
     * read is treated as the first.
     */
    private var sampleBuffer: ByteBuffer? = null

    /**
     * Passed as the track index to writeSampleData and stays -1 unless set elsewhere.
     */
    internal var bufferIndex = -1

    val bufferInfo = MediaCodec.BufferInfo()

    internal val outputBuffers = OutputBufferCompat(codec)

    /**
     * Once true, every later pullSamples returns -1 without reading.
     */
    var endReached = false
    internal var stopped = false

    internal val inputBuffers = lazy(NativeInputBuffers(this))

    internal var lastSampleTimeUs = -1L

    /**
     * The thread is built on first access, which startEncoding makes.
     */
    private val terminableThread = SingletonReference {
        NativeEncodeThread(this)()
    }


    init {
        muxer.encoders.add(this)
    }

    /**
     * The codec is started before the thread that works on it.
     */
    fun startEncoding() {
        codec.start()
        terminableThread.value.start()
    }

    fun stop() {
        // Does nothing when the thread was never created.
        if (terminableThread.exists()) {
            stopped = true
            terminableThread.destroy(NativeStop(this))
        }
    }

    // Passes samples from the decoder straight to the muxer; returns -1 once the end is reached
    fun pullSamples(timeUs: Long): Long {
        val decoder = decoder ?: return -1
        // Returns 0 without reading while the muxer has not started, so the caller can retry
        // later.
        if (!muxer.isStarted) return 0
        if (endReached) {
            return -1
        }

        val newRead = sampleBuffer == null
        val localBuffer = sampleBuffer ?: run {
            sampleBuffer = decoder.createSampleBuffer()
            sampleBuffer!!
        }

        val mediaInfo = bufferInfo

        var sampleTime: Long
        val lastSampleTimeMs = lastSampleTimeUs / 1000

        // Skips samples earlier than the last written time unless they carry END_OF_STREAM, and on
        // the first read also skips until a sync frame, so the copy begins at a decodable frame.
        do {
            decoder.pullNextSampleData(localBuffer, mediaInfo)
            sampleTime = mediaInfo.presentationTimeUs
        } while (sampleTime < lastSampleTimeMs && mediaInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0
                || (newRead && mediaInfo.flags and MediaCodec.BUFFER_FLAG_SYNC_FRAME == 0))

        // The decoder's time is multiplied by 1000 before it is compared with timeUs.
        sampleTime *= 1000

        var inputExit = 0
        // E.g. a sample at 2,000 becomes 2,000,000; with timeUs 3,000,000 it is written normally
        // and its time returned, while at timeUs 1,500,000 it is written flagged END_OF_STREAM and
        // -1 is returned.
        val notEOS = sampleTime < timeUs && mediaInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0
        if (!notEOS) {
            inputExit = inputExit or MediaCodec.BUFFER_FLAG_END_OF_STREAM
            endReached = true
        }

        mediaInfo.flags = mediaInfo.flags or inputExit
        try {
            muxer.writeSampleData(bufferIndex, localBuffer, mediaInfo)
        } catch (e: IllegalStateException) {
            throw IllegalStateException()
        }
        return if (notEOS) sampleTime else -1
    }
}
