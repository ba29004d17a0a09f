/*
 * Handler callback that clears a pending seek by calling seekTo(-1) whenever seekIndex is not -1,
 * and always returns false, leaving the message unhandled.
 */
package ly.img.android.pesdk.utils

import android.os.Message

internal class BufferFillTaskLambda(
  private val audioPcmDecoder: AudioPcmDecoder
) : (Message) -> Boolean {
  override operator fun invoke(it: Message): Boolean {
      val seek = audioPcmDecoder.seekIndex
      if (seek != -1L) {
          audioPcmDecoder.seekTo(-1L)
      }
      return false
  }
}
