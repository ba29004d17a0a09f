/*
 * Ends a load by clearing the loading flag first and then posting LoadingDone, so the state
 * already holds loading = false when the effect is emitted.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.finishLoading() {
    reduce(ClearLoadingFlag)
    postSideEffect(LeaderBoardScreenViewSideEffect.LoadingDone)
}
