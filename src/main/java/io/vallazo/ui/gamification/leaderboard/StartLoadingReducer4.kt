/*
 * Orbit reducer that copies the current leaderboard state with loading set to true; every other
 * field keeps its current value.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object StartLoadingReducer4 :
    (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    override fun invoke(reduce: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState =
        with(reduce) { state.copy(loading = true) }
}
