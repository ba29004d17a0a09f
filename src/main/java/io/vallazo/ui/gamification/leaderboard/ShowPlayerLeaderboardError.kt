/*
 * Handles a failed leaderboard response by updating the state, then posting an Error side effect
 * that carries the response's message.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.showPlayerLeaderboardError(playerLeaderboardResponse: ApiResult<*>) {
    // Reduces first, so the state change comes before the posted error.
    reduce(StartLoadingForError)
    // Expects an ErrorResult, and any other ApiResult fails this cast.
    postSideEffect(LeaderBoardScreenViewSideEffect.Error((playerLeaderboardResponse as ErrorResult).message))
}
