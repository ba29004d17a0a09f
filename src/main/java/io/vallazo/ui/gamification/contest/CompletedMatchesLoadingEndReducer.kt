/*
 * Reducer for the contests tab that ends a loading phase by returning a copy of the state with
 * loading off.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object CompletedMatchesLoadingEndReducer : (SimpleContext<ContestTabViewState>) -> ContestTabViewState {
    override fun invoke(ctx: SimpleContext<ContestTabViewState>): ContestTabViewState = ctx.state.copy(loading = false)
}
