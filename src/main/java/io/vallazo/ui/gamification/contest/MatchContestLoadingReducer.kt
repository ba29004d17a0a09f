/*
 * Reducer object that copies the current state with loading true and leaves other fields as they
 * were; CompletedMatchesResetReducer and SportsModelReducer set it back to false.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object MatchContestLoadingReducer : (SimpleContext<ContestTabViewState>) -> ContestTabViewState {
    override fun invoke(ctx: SimpleContext<ContestTabViewState>): ContestTabViewState = ctx.state.copy(loading = true)
}
