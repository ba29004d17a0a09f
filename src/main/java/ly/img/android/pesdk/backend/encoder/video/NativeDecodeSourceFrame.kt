package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.decoder.BufferInfo

internal class NativeDecodeSourceFrame(
    private val owner: NativeCodecEncoder,
    private val presentationTimeInNanoseconds: Ref.LongRef) : (BufferInfo, ByteArray) -> Unit {
  override fun invoke(sourceInfo: BufferInfo, rawData: ByteArray) {
    try {
      /* Frames before startTime only update the nanosecond time and take no buffer-entry */
      if (sourceInfo.presentationTimeUs < owner.startTime / 1000L) {
        presentationTimeInNanoseconds.element = sourceInfo.presentationTimeUs * 1000L - owner.startTime
        return
      }
      /* Wait for the next free buffer-entry */
      val inputIndex = owner.codec.dequeueInputBuffer(500000)
      if (inputIndex >= 0) {
        val inputBuffer = owner.inputBuffers.value.get(inputIndex)?.apply {
          clear()
          put(rawData)
        }
        if (inputBuffer != null) {
          /* Presentation time relative to the start time, in microseconds and nanoseconds */
          val presentationTimeInMicroSeconds = sourceInfo.presentationTimeUs
          // startTime is in nanoseconds, hence the division; e.g. 2,000,000 µs with startTime
          // 500,000,000 ns gives 1,500,000 µs.
          val microSecondsPresentationTime = presentationTimeInMicroSeconds - owner.startTime / 1000L
          // The nanosecond time is updated even for frames before startTime.
          presentationTimeInNanoseconds.element = presentationTimeInMicroSeconds * 1000L - owner.startTime
          // Frames before startTime are not queued.
          if (microSecondsPresentationTime >= 0L) {
            // endTime is in nanoseconds; the first frame reaching it is flagged as end of stream.
            if (presentationTimeInMicroSeconds * 1000L >= owner.endTime) {
              sourceInfo.flags = sourceInfo.flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM
            }
            /* The queued presentation time is in microseconds */
            owner.codec.queueInputBuffer(inputIndex, 0, rawData.size, microSecondsPresentationTime, sourceInfo.flags)
          }
        }
      }
    } catch (th: Exception) {
      throw th
    }
  }
}
