/*
 * Playback states whose codes equal AudioTrack's PLAYSTATE constants.
 */
package ly.img.android.pesdk.backend.encoder

class MultiAudio {
  public enum class State(public val value: Int) {
    PAUSED(2),
    PLAYING(3),
    STOPPED(1);

    companion object
  }

}
