/*
 * Applies a loaded leaderboard response to the screen state through the PlayerLeaderboardLoaded
 * reducer.
 */
package io.vallazo.ui.gamification.leaderboard

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult

/**
 * Expects a Success, because the reducer casts the response and its data without checking.
 */
internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, *>.applyPlayerLeaderboard(playerLeaderboardResponse: ApiResult<*>) =
    reduce(PlayerLeaderboardLoaded(playerLeaderboardResponse))
