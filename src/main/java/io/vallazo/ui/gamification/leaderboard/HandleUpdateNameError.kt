/*
 * Ends a failed name update by clearing the loading flag and posting the failure's message as an
 * Error side effect.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.handleUpdateNameError(response: ApiResult<*>) {
    reduce(UpdateNameLoadingOffReducer)
    // The response must be an ErrorResult; any other ApiResult makes this cast throw
    // ClassCastException.
    postSideEffect(LeaderBoardScreenViewSideEffect.Error((response as ErrorResult).message))
}
