/*
 * Reducer that copies the current state with false as the first copy argument; completeUpdateName,
 * handleUpdateNameError and requestUpdateName apply it.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object UpdateNameLoadingOffReducer : (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    override fun invoke(context: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState = context.state.copy(false)
}
