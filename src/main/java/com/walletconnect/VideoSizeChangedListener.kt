package com.walletconnect

import android.media.MediaPlayer
import io.vallazo.ui.gamification.contest.ContestTabFragment

/**
 * Set on the contest tab's video player once it is prepared (VideoPreparedListener). The tree holds
 * no body for it, so a size change leaves the video view as laid out.
 */
class VideoSizeChangedListener(@JvmField val fragment: ContestTabFragment) : MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
    }
}
