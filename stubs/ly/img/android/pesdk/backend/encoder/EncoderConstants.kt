// Stands in for part of img.ly's editor SDK, written from its callers (MixerThread, StopTrack): the
// audio side of an encoder, its track and the loop that mixes into it.
package ly.img.android.pesdk.backend.encoder

import android.media.AudioTrack
import com.walletconnect.ThreadLoop

interface EncoderConstants {
    val audioTrack: AudioTrack

    val mixerRunnable: ThreadLoop.() -> Unit
}
