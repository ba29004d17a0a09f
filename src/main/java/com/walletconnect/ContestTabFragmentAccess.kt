package com.walletconnect

import android.media.MediaPlayer
import io.vallazo.ui.gamification.contest.ContestTabFragment
import io.vallazo.ui.gamification.data.SportsListResponseModel

// The contests tab's private values under the names its click and video listeners read; each one
// reads the fragment's internal accessor of the same value.

internal var ContestTabFragment.sportsModel: SportsListResponseModel?
    get() = selectedSport
    set(value) {
        selectedSport = value
    }

internal var ContestTabFragment.mediaPlayer: MediaPlayer?
    get() = videoPlayer
    set(value) {
        videoPlayer = value
    }

/** isInitialLoad: whether the help video's sound is off. */
internal var ContestTabFragment.isInitialLoad: Boolean
    get() = videoMuted
    set(value) {
        videoMuted = value
    }

/** The help video's player view and its frame on the tab's binding. */
internal val kj3.videoAvatar: android.widget.VideoView get() = Q
internal val kj3.videoContainer: android.widget.FrameLayout get() = S
