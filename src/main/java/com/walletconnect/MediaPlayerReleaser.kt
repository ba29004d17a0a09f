package com.walletconnect

import android.media.MediaPlayer

/**
 * Releases an [MediaPlayer] after it has finished playing all its sound.
 * @param mediaPlayer The MediaPlayer to release.
 */
class MediaPlayerReleaser(
    private val mediaPlayer: MediaPlayer
) : MediaPlayer.OnCompletionListener {

    /**
     * This releases the player given to the constructor, not the argument, and that player cannot
     * be used afterwards.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        this.mediaPlayer.release()
    }
}
