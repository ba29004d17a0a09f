/*
 * Finishes a name update inside an Orbit intent with one reduce followed by one side effect, so
 * state observers see loading off first.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Loading is cleared before LeaderBoardScreenViewSideEffect.LoadingDone is posted as-is, carrying no data.
 */
internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.completeUpdateName() {
    reduce(UpdateNameLoadingOffReducer)
    postSideEffect(LeaderBoardScreenViewSideEffect.LoadingDone)
}
