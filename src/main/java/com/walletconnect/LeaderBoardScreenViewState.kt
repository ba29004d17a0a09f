package com.walletconnect

import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.PlayersResponse
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel

/**
 * userLeaderboardsResponseModel and its entries may be null.
 */
data class LeaderBoardScreenViewState(
    val loading: Boolean,
    val playerLeaderboardList: List<PlayersResponse>,
    val matchLeaderboardList: List<MatchLeaderboardResponseModel>,
    val userLeaderboardsResponseModel: List<UserLeaderboardResponseModel?>? = null,
    val matchListResponseModel: MatchListResponseModel? = null,
    val prize: Prizes? = null,
    val isPrizeClaimed: Int? = null,
    val randomValue: Int
) : ViewState
