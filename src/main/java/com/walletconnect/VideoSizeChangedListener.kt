package com.walletconnect

import android.media.MediaPlayer
import io.vallazo.ui.gamification.contest.ContestTabFragment

/**
 * The video-size listener that VideoPreparedListener sets on the contest tab's how-to-play video
 * player. The tree holds no body for it, so it does nothing on a size change.
 */
class VideoSizeChangedListener(@JvmField val fragment: ContestTabFragment) : MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
    }
}
