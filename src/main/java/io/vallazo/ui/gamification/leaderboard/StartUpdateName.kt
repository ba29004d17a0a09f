/*
 * Switches the loading flag on; since it posts nothing, it accepts any side-effect type.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, *>.startUpdateName() {
    reduce(UpdateNameLoadingOnReducer)
}
