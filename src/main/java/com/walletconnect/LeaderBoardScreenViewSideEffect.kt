package com.walletconnect

import io.vallazo.ui.gamification.data.MatchListResponseModel

/** One-off effects of the leaderboard screen. */
sealed class LeaderBoardScreenViewSideEffect {
    /** Sets the header title. */
    data class Title(val title: String) : LeaderBoardScreenViewSideEffect()

    /** Loading is over: the loader is dismissed. */
    object LoadingDone : LeaderBoardScreenViewSideEffect()

    /** The match (and contest) data arrived; null when there was none. */
    data class MatchLoaded(val matchListResponseModel: MatchListResponseModel?) : LeaderBoardScreenViewSideEffect()

    /** A team, contest or user name was renamed to newName. */
    data class NameUpdated(val type: String, val newName: String) : LeaderBoardScreenViewSideEffect()

    /** The profile display name is to be sent as a name update of this type. */
    data class UpdateProfileName(val type: String, val userName: String) : LeaderBoardScreenViewSideEffect()

    /** A call failed with this message. */
    data class Error(val message: String) : LeaderBoardScreenViewSideEffect()
}
