/*
 * Mixer loop that, while the loop runs and the owner holds tracks, waits for the owner's
 * AudioTrack to be playing and then writes one block of samples per pass, reading the tracks under
 * the owner's read lock.
 */
package ly.img.android.pesdk.backend.encoder

import android.media.AudioTrack
import com.walletconnect.ObjectChecks
import com.walletconnect.ThreadLoop
import kotlin.concurrent.read
import com.walletconnect.TerminableLoop

/**
 * Mixer loop run by the audio mixer thread while there are tracks.
 */
internal class MixerRunnable(
    private val owner: EncoderConstants) : (TerminableLoop) -> Unit {
  override fun invoke(loop: TerminableLoop) {
    loop@ while (loop.looping && owner.tracks.size > 0) {
      if (owner.audioTrack.playState != AudioTrack.PLAYSTATE_PLAYING) {
        continue@loop
      }
      // Block length in shorts: a bufferSize of 4096 gives 2048.
      val min = owner.bufferSize / 2
      val summedData = ShortArray(min)
      val audioArrayData = ShortArray(min)
      owner.tracksLock.read {
        val iTrack = owner.tracks.iterator()
        if (iTrack.hasNext()) {
          ObjectChecks.check(iTrack.next())
          throw NullPointerException()
        }
      }

      owner.audioTrack.write(summedData, 0, min)
    }
  }
}
