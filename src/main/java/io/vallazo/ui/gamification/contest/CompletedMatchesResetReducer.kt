/*
 * Reducer object that returns a copy of the current state with loading false and every other field
 * unchanged, the counterpart of MatchContestLoadingReducer.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object CompletedMatchesResetReducer : (SimpleContext<ContestTabViewState>) -> ContestTabViewState {
    override fun invoke(ctx: SimpleContext<ContestTabViewState>): ContestTabViewState = ctx.state.copy(loading = false)
}
