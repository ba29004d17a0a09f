/*
 * Ends a failed profile update by clearing loading first, then posting an Error side effect that
 * carries the message of the response, which is cast to ErrorResult.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, in LeaderBoardScreenViewSideEffect>.handleProfileUpdateResponse(response: ApiResult<*>) {
  reduce(ClearLoadingReducer)
  postSideEffect(LeaderBoardScreenViewSideEffect.Error((response as ErrorResult).message))
}
