/*
 * Builds a terminable thread running CompositionDecodeLoop for the owner, named "Decoder" plus the
 * current System.nanoTime() value.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.pesdk.utils.TerminableThread

internal class CompositionDecodeThread(
  private val owner: CompositionAudioEncoder) :
    () -> TerminableThread {
  override fun invoke() = TerminableThread(
      "Decoder ${System.nanoTime()}",
      CompositionDecodeLoop(owner))
}
