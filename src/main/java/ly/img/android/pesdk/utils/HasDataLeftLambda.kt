/*
 * Decoder chunk callback that records the chunk's last sample index, sets whether more buffering
 * is needed, and appends the samples to the shared buffer under its write lock.
 */
package ly.img.android.pesdk.utils

import kotlin.concurrent.write
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.decoder.BufferInfo
import ly.img.android.pesdk.backend.decoder.audio.NativeAudioDecoder

internal class HasDataLeftLambda(
  private val audioPcmDecoder: AudioPcmDecoder,
  private val bufferHasSpace: Ref.BooleanRef,
  private val minIndexToBuffer: kotlin.Long,
  private val currentIndex: kotlin.Long
) : (BufferInfo, ShortArray) -> Unit {
  override operator fun invoke(rawInfo: BufferInfo, rawData: ShortArray) {
    val info = rawInfo as NativeAudioDecoder.AudioBufferInfo
    audioPcmDecoder.lastSampleIndex = info.lastSampleIndex
    // Stays true while the decoded position is below minIndexToBuffer; for example, a last index
    // of 4000 against a minimum of 8000 keeps filling.
    bufferHasSpace.element = audioPcmDecoder.lastSampleIndex < minIndexToBuffer

    audioPcmDecoder.bufferLock.write {
      // Chunks whose last sample is at or before currentIndex are dropped.
      if (audioPcmDecoder.lastSampleIndex > currentIndex) {
          audioPcmDecoder.data.addChunk(rawData, info.firstSampleIndex, info.sampleRate, info.channelCount)
      }
    }
  }
}
