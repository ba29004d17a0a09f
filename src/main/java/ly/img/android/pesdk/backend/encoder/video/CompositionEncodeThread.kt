/*
 * Builds a terminable thread running CompositionEncodeLoop for the owner, named "Encoder" plus the
 * current System.nanoTime() value.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.pesdk.utils.TerminableThread

internal class CompositionEncodeThread(
  private val owner: CompositionAudioEncoder) :
    () -> TerminableThread {
  override fun invoke() = TerminableThread(
      "Encoder ${System.nanoTime()}",
      CompositionEncodeLoop(owner))
}
