/*
 * Feeds mixed composition audio, as 16-bit PCM, into an audio encoder whose output shares a muxer
 * with the video track. On creation it registers itself in muxer.encoders, reads sample rate and
 * channel count from the codec format, and seeds its read position from startTime. Separate decode
 * and encode threads are created lazily through SingletonReference and get this instance.
 * feedInput fills one codec input buffer per call from pcmData and stamps it with the previous
 * buffer's end time. Flags shared across threads (stopRequested, presentationTime) are written
 * under lock, and once the END_OF_STREAM buffer is queued no further input is queued.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import android.media.MediaFormat
import com.walletconnect.AppUtils
import com.walletconnect.AudioEncoder
import com.walletconnect.FieldOps
import com.walletconnect.ImageLoader2
import com.walletconnect.MuxerWrapper
import com.walletconnect.ViewUtils
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat
import ly.img.android.pesdk.backend.decoder.sound.AudioCompositionPCMData
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TypedReusableBuffer as b
import ly.img.android.pesdk.utils.d

class CompositionAudioEncoder(
    val stateHandler: StateHandler,
    val muxer: MuxerWrapper,
    val codec: AudioEncoder,
    private val startTime: Long,
    private val stopTime: Long) {

    /**
     * When true, feedInput queues nothing and returns false at once.
     */
    var inputFinished = false
    /**
     * Set once the buffer flagged END_OF_STREAM is queued, or once feeding failed; no input is
     * queued after it.
     */
    private var endOfInputQueued = false
    /**
     * Set by the owning video encoder's pause just before the encode thread is destroyed.
     */
    var encodeStopped = false
    /**
     * Written under lock from pause on another thread, hence volatile.
     */
    @Volatile
    var stopRequested = false
    @Volatile
    var flushing = false

    /**
     * Set under lock by the video side to the time of the frame just rendered.
     */
    var presentationTime = 0L

    var dequeuedIndex = -1

    val bufferInfo = MediaCodec.BufferInfo()

    private val sampleRate: Int
    private val channelCount: Int

    /**
     * Holds the ShortArray that feedInput reuses for as long as the codec's input buffer capacity
     * stays the same.
     */
    private val reusableBuffer = b<ShortArray>()

    val outputBuffers = OutputBufferCompat(codec)
    /**
     * Lazy, so the input buffer wrapper is first built by the first feedInput call.
     */
    private val encoderInputBuffers by lazy { InputBufferCompat(codec) }

    /**
     * Read position in the composition; each pcmData.readData call advances it past the samples it
     * wrote.
     */
    private var readPositionUs = 0L

    /**
     * Guards presentationTime and stopRequested between the rendering thread and the audio
     * threads.
     */
    val lock = ReentrantLock()
    /**
     * The thread object is made on the first access to value and is destroyed by pause.
     */
    val decodeThread = SingletonReference {
        return@SingletonReference CompositionAudioEncoderDecodeThread(this)
    }

    val pcmData = AudioCompositionPCMData(stateHandler, false)

    val encodeThread = SingletonReference {
        return@SingletonReference CompositionAudioEncoderEncodeThread(this)
    }


    /**
     * End time of the last queued buffer, in the same units as startTime and stopTime; it starts
     * at startTime and is the next buffer's presentation time.
     */
    var lastPresentationTime: Long

    companion object {

        // Fills one free codec input buffer with mixed PCM data; returns true while input before timeUs is still missing
        fun feedInput(encoder: CompositionAudioEncoder, timeUs: Long): Boolean {
            val audioEncoder = encoder.codec
            if (!encoder.inputFinished && !encoder.endOfInputQueued) {
                try {
                    // The timeout is in microseconds, so this waits up to half a second; a
                    // negative index means no buffer was free, and nothing is queued.
                    val inputBufIndex = audioEncoder.codec.dequeueInputBuffer(500000L)
                    if (inputBufIndex >= 0) {
                        encoder.encoderInputBuffers.get(inputBufIndex)
                                ?.order(AudioSource.PCM_BYTE_ORDER)
                                ?.asShortBuffer()?.run {
                                    clear()
                                    val capacity = this.capacity()

                                    // Reuse the cached array if its size still fits, otherwise replace it
                                    val cache = encoder.reusableBuffer
                                    val holder = cache.b
                                    val cached = cache.c
                                    // The array is reused only when its length equals the buffer's
                                    // capacity in shorts, e.g. a cached 4096 against a capacity of
                                    // 4096.
                                    holder.reuse = cached != null && cached.size == capacity
                                    @Suppress("UNCHECKED_CAST")
                                    val owner = holder.owner as b<ShortArray>
                                    if (holder.reuse) {
                                        owner.c?.let { FieldOps.clear(it) }
                                    }
                                    val current = owner.c
                                    val ss = if (current == null || !holder.reuse) {
                                        if (current != null) {
                                            // A cached array of the wrong size is handed to
                                            // owner.a before a new one of the right size replaces
                                            // it.
                                            owner.a.invoke(current)
                                        }
                                        ShortArray(capacity).also { owner.c = it }
                                    } else {
                                        current
                                    }

                                    // readData fills the whole array and returns the position just
                                    // past it, so consecutive calls read consecutive audio.
                                    encoder.readPositionUs = encoder.pcmData.readData(ss, encoder.readPositionUs, encoder.sampleRate, encoder.channelCount)
                                    this.put(ss).position(0)
                                    val sampleTimeNs = AppUtils.scaleMicros(d.y, encoder.readPositionUs, encoder.sampleRate)

                                    // The buffer whose end reaches stopTime carries END_OF_STREAM,
                                    // so the encoder receives exactly one end marker from this
                                    // path.
                                    val inputExit = if (sampleTimeNs >= encoder.stopTime) {
                                        encoder.endOfInputQueued = true
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                    } else {
                                        0
                                    }

                                    // Size is in bytes, two per short. The timestamp is the
                                    // previous end relative to startTime, converted to
                                    // microseconds: startTime 1,000,000,000 and
                                    // lastPresentationTime 1,020,000,000 give 20,000.
                                    audioEncoder.codec.queueInputBuffer(
                                            inputBufIndex,
                                            0,
                                            ss.size * 2,
                                            ImageLoader2.convertTime(encoder.lastPresentationTime - encoder.startTime, TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS),
                                            inputExit
                                    )
                                    encoder.lastPresentationTime = sampleTimeNs
                                }
                    }
                } catch (e: Exception) {
                    // A failure ends the feeding; the return value below still reflects the last
                    // successful buffer.
                    e.printStackTrace()
                    encoder.endOfInputQueued = true
                }
                // True while input short of timeUs is still needed; once inputFinished or
                // endOfInputQueued is set this always returns false.
                return encoder.lastPresentationTime < timeUs
            }

            return false
        }
    }

    init {
        muxer.encoders.add(this)
        lastPresentationTime = startTime
        val format = codec.format

        // Falls back to 44100 Hz and 2 channels when the format lacks those keys.
        sampleRate = ViewUtils.getIntegerOrDefault(format, MediaFormat.KEY_SAMPLE_RATE, 44100)
        channelCount = ViewUtils.getIntegerOrDefault(format, MediaFormat.KEY_CHANNEL_COUNT, 2)
        ViewUtils.getIntegerOrDefault(format, MediaFormat.KEY_CHANNEL_MASK, 3 shl 2)
        // Converts startTime into the read position used by pcmData, at the encoder's sample rate.
        readPositionUs = AppUtils.scaleNanos(d.y, startTime, sampleRate)
    }

}
