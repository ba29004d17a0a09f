/*
 * Orbit reducer that returns a copy of the current leaderboard state with loading set to true, all
 * other fields unchanged.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object StartLoadingReducer :
    (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    override fun invoke(reduce: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState =
        with(reduce) { state.copy(loading = true) }
}
