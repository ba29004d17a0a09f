package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import com.walletconnect.ThreadLoop
import com.walletconnect.TerminableLoop

internal class NativeEncodeLoop(
  private val owner: NativeCodecEncoder) :
    (TerminableLoop) -> Unit {
  override fun invoke(loop: TerminableLoop) {
    while (loop.looping && !owner.endReached) {
      // Once a track index exists but the muxer has not started, output is held back by polling
      // every millisecond.
      if (!owner.muxer.isStarted && owner.bufferIndex != -1) {
        Thread.sleep(1L)
        continue
      }
      // A timeout of 0 makes this call return immediately, so the loop polls.
      val index = owner.codec.dequeueOutputBuffer(owner.bufferInfo, 0L)
      when {
      /* An encoded output buffer is available */
        index >= 0 -> {
          val buffer = owner.outputBuffers[index] ?: throw RuntimeException("EncoderOutputBuffer $index was null.")
          val info = owner.bufferInfo
          // Converts µs to the last nanosecond of that microsecond; e.g. 5 µs gives 5999 ns.
          owner.lastSampleTimeUs = (info.presentationTimeUs * 1000L) + 1000 - 1
          /* Codec config buffers and empty buffers are not sent to the muxer */
          val shouldWriteData = (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size != 0
          // Config and empty buffers still update lastSampleTimeUs above.
          if (shouldWriteData) {
            /* Set the data start (of output ByteBuffer) */
            buffer.position(info.offset)
            /* Set the data end (of output ByteBuffer) */
            buffer.limit(info.offset + info.size)
            /* Send the ByteBuffer to the muxer */
            owner.muxer.writeSampleData(owner.bufferIndex, buffer, info)
          }
          /* Release the output buffer for reuse */
          owner.codec.releaseOutputBuffer(index, false)
          /* If the end of the output stream was encoded, stop the loop. */
          val isEOS = (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
          // endReached ends this loop at the next condition check.
          if (isEOS) {
            owner.endReached = true
          }
        }
        /* No output available yet; stop the loop once encoding was stopped. */
        index == MediaCodec.INFO_TRY_AGAIN_LATER -> {
          // stopped is honoured only when no output is pending, so buffered output is drained
          // first.
          if (owner.stopped) {
            loop.looping = false
          }
        }
        index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
          //NOTE: Not handled.
        }
        index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
          // Registers the track with the muxer; this index is used for every later sample write
          // and enables the wait above.
          owner.bufferIndex = owner.muxer.addTrack(owner.codec.outputFormat)
        }
        else -> "unexpected result from audioEncoder.dequeueOutputBuffer: $index"
      }
    }
  }
}
