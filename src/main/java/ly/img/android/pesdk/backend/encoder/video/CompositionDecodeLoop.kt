/*
 * Feeds input into the owner at its presentation time until the loop ends or flushing begins.
 */
package ly.img.android.pesdk.backend.encoder.video

import com.walletconnect.ThreadLoop
import kotlin.concurrent.withLock
import com.walletconnect.TerminableLoop

internal class CompositionDecodeLoop(
  private val owner: CompositionAudioEncoder) :
    (TerminableLoop) -> Unit {
  override fun invoke(loop: TerminableLoop) {
    while (loop.looping && !owner.flushing) {
      if (CompositionAudioEncoder.feedInput(owner, owner.presentationTime)) {
        continue
      }
      owner.lock.withLock {
        // A second failed feed, made under the lock, either starts flushing when a stop was
        // requested or pauses the loop.
        if (!CompositionAudioEncoder.feedInput(owner, owner.presentationTime)) {
          if (owner.stopRequested) {
            owner.flushing = true
          } else if (loop.looping) {
            synchronized(loop.loopMonitor) {
              loop.paused = true
            }
          }
        }
      }
    }
  }
}
