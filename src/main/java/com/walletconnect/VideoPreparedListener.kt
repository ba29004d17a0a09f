/*
 * Once the media player is prepared, hands it to the contest tab fragment and sets the sound and
 * overlay state. It then registers a size-change listener bound to the same fragment.
 */
package com.walletconnect

import android.media.MediaPlayer
import android.widget.ImageView
import io.vallazo.ui.gamification.contest.ContestTabFragment

class VideoPreparedListener(@JvmField val fragment: ContestTabFragment): MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        fragment.mediaPlayer = mp
        // On the initial load the video starts muted with the overlay unselected, otherwise it
        // plays at full volume with the overlay selected.
        if (fragment.isInitialLoad) {
            (fragment.binding.videoOverlay as ImageView).isSelected = false
            fragment.mediaPlayer?.setVolume(0f, 0f)
        }else {
            (fragment.binding.videoOverlay as ImageView).isSelected = true
            fragment.mediaPlayer?.setVolume(1f, 1f)
        }

        mp.setOnVideoSizeChangedListener(
            VideoSizeChangedListener(fragment)
        )
    }
}
