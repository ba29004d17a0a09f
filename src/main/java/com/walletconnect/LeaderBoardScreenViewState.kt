package com.walletconnect

import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.Prizes

/**
 * List entries may be null, and userLeaderboardsResponseModel may itself be null.
 */
data class LeaderBoardScreenViewState(
    override val loading: Boolean,
    val playerLeaderboardList: List<Players?>,
    val matchLeaderboardList: List<MatchesLeaderboards?>,
    val userLeaderboardsResponseModel: List<UserLeaderboardsResponseModel?>?,
    val matchListResponseModel: MatchListResponseModel?,
    val prize: Prizes?,
    val isPrizeClaimed: Int?,
    val randomValue: Int
) : ViewState
