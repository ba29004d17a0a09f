/*
 * Terminates the given thread, then stops and releases the owner's codec, and releases its decoder
 * when one is set.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.pesdk.utils.TerminableThread

internal class NativeStop(
  private val owner: NativeCodecEncoder) :
    (TerminableThread) -> Unit {
  override fun invoke(thread: TerminableThread) {
    thread.terminate(false)
    val codec = owner.codec
    codec.stop()
    codec.release()
    owner.decoder?.release()
  }
}
