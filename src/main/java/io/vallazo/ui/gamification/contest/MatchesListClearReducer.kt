/*
 * Reducer that copies the current ContestTabViewState with loading set to true, leaving the match
 * lists, tabs and sport as they were.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

object MatchesListClearReducer : (SimpleContext<ContestTabViewState>) -> ContestTabViewState {
    override fun invoke(state: SimpleContext<ContestTabViewState>): ContestTabViewState {
        return (state.state as ContestTabViewState).copy(loading = true)
    }
}
