/*
 * Ends a successful name update by clearing the loading flag, then posting NameUpdated with the
 * given type and value.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>.requestUpdateName(type: String, newValue: String) {
    reduce(UpdateNameLoadingOffReducer)
    // Both arguments pass through unchanged to observers of the side effect.
    postSideEffect(LeaderBoardScreenViewSideEffect.NameUpdated(type, newValue))
}
