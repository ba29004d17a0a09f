/*
 * Terminates the given thread with terminate(false), taking no further action on the encoder.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.pesdk.utils.TerminableThread

internal object CompositionSignalEndOfInput : (TerminableThread) -> Unit {
  override fun invoke(thread: TerminableThread) {
    thread.terminate(false)
  }
}
