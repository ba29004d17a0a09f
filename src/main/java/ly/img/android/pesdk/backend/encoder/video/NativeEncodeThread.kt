/*
 * Builds a terminable thread running NativeEncodeLoop for the owner, named "Encoder" plus the
 * current System.nanoTime() value.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.pesdk.utils.TerminableThread

internal class NativeEncodeThread(
  private val owner: NativeCodecEncoder) :
    () -> TerminableThread {
  override fun invoke() = TerminableThread(
      "Encoder ${System.nanoTime()}",
      NativeEncodeLoop(owner))
}
