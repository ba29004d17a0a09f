/*
 * Creates the audio mixer thread, starting the owner's AudioTrack playing first so the mixer loop
 * need not wait for playback.
 */
package ly.img.android.pesdk.backend.encoder

import ly.img.android.pesdk.utils.TerminableThread

internal class MixerThread(
    private val owner: EncoderConstants) : () -> TerminableThread {
  override fun invoke(): TerminableThread {
    val thread = TerminableThread("audio mixer", owner.mixerRunnable)
    owner.audioTrack.play()
    thread.start()
    return thread
  }
}
