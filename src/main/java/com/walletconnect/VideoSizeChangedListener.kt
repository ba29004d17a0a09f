package com.walletconnect

import android.media.MediaPlayer
import androidx.fragment.app.Fragment

/**
 * Set on the contest tab's video player once it is prepared (VideoPreparedListener), with the
 * contest tab fragment. The tree holds no body for it, so a size change leaves the video view as
 * laid out.
 */
class VideoSizeChangedListener(@JvmField val fragment: Fragment) : MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
    }
}
