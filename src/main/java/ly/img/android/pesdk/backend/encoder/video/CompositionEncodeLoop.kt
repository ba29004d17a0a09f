package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import com.walletconnect.ThreadLoop
import com.walletconnect.TerminableLoop

internal class CompositionEncodeLoop(
  private val owner: CompositionAudioEncoder) :
    (TerminableLoop) -> Unit {
  override fun invoke(loop: TerminableLoop) {
    while (loop.looping && !owner.inputFinished) {
      // Once a track index exists but the muxer has not started, output is held back by polling
      // every millisecond.
      if (!owner.muxer.isStarted && owner.dequeuedIndex != -1) {
        Thread.sleep(1L)
        continue
      }
      // A timeout of 0 makes this call return immediately, so the loop polls.
      val eob = owner.codec.native.dequeueOutputBuffer(owner.bufferInfo, 0L)
      when {
      /* An encoded output buffer is available */
        eob >= 0 -> {
          val eobBuffer = owner.outputBuffers[eob] ?: throw RuntimeException("EncoderOutputBuffer $eob was null.")
          val outputPresentationTime = owner.bufferInfo.presentationTimeUs
          /* Codec config buffers and empty buffers are not sent to the muxer */
          val isNoCodedConfig = (owner.bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
          // Zero-size buffers, such as an EOS-only buffer, are still released and checked for the
          // end flag below.
          val isNotEmpty = owner.bufferInfo.size != 0
          if (isNoCodedConfig && isNotEmpty) {
            /* Set the data start (of output ByteBuffer) */
            eobBuffer.position(owner.bufferInfo.offset)
            /* Set the data end (of output ByteBuffer) */
            eobBuffer.limit(owner.bufferInfo.offset + owner.bufferInfo.size)
            /* Send the ByteBuffer to the muxer */
            owner.muxer.writeSampleData(owner.dequeuedIndex, eobBuffer, owner.bufferInfo)
          }
          /* Release the output buffer for reuse */
          owner.codec.native.releaseOutputBuffer(eob, false)
          /* If the end of the output stream was encoded, stop the loop. */
          val isEOS = (owner.bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
          // inputFinished ends this loop at the next condition check.
          if (isEOS) {
            owner.inputFinished = true
          }
        }
        /* No output available yet; stop the loop once encoding was stopped. */
        eob == MediaCodec.INFO_TRY_AGAIN_LATER -> {
          // encodeStopped is honoured only when no output is pending, so buffered output is
          // drained first.
          if (owner.encodeStopped) {
            loop.looping = false
          }
        }
        eob == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
          //NOTE: Not handled.
        }
        eob == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
          // Registers the track with the muxer; this index is used for every later sample write
          // and enables the wait above.
          owner.dequeuedIndex = owner.muxer.addTrack(owner.codec.native.outputFormat)
        }
        else -> "unexpected result from audioEncoder.dequeueOutputBuffer: $eob"
      }
    }
  }
}
