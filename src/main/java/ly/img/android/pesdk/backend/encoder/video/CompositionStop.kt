/*
 * Terminates the given thread, then stops and releases the owner's wrapped codec and finally
 * releases its PCM data.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.pesdk.utils.TerminableThread

internal class CompositionStop(
  private val owner: CompositionAudioEncoder) :
    (TerminableThread) -> Unit {
  override fun invoke(thread: TerminableThread) {
    thread.terminate(false)
    val codec = owner.codec
    codec.codec.stop()
    codec.codec.release()
    owner.pcmData.release()
  }
}
