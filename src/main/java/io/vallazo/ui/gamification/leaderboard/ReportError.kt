/*
 * Handles a failed leaderboard request by setting loading to false and then posting an Error side
 * effect with the ErrorResult message, so the state has stopped loading when the error is emitted.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ErrorResult

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.reportError(response: ErrorResult) {
    reduce(SetLoadingFalse)
    postSideEffect(LeaderBoardScreenViewSideEffect.Error(response.message))
}
