/*
 * Shuts mixing down by terminating the given thread, then stopping, flushing and reloading static
 * data on the owner's AudioTrack.
 */
package ly.img.android.pesdk.backend.encoder

import ly.img.android.pesdk.utils.TerminableThread

internal class StopTrack(
    private val owner: EncoderConstants) : (TerminableThread) -> Unit {
  override operator fun invoke(thread: TerminableThread) {
    thread.terminate(true)
    owner.audioTrack.stop()
    owner.audioTrack.flush()
    owner.audioTrack.reloadStaticData()
  }
}
