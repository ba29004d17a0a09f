/*
 * Reducer that copies the current state with true as the first copy argument; startUpdateName
 * applies it to show loading.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object UpdateNameLoadingOnReducer : (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    override fun invoke(context: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState = context.state.copy(true)
}
