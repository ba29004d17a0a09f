/*
 * Stateless reducer that returns a copy of the contest tab state with loading set to false, so one
 * shared instance serves every call.
 */
package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.ContestQuizTabViewState

/**
 * Gives the same result as ClearMatchesLoadingReducer, since both write false to the one loading
 * field, so ending either kind of load also clears the other's indicator.
 */
internal object ClearCompletedLoadingReducer :
    Function1<SimpleContext<ContestQuizTabViewState>, ContestQuizTabViewState> {
    // Copies the state, replacing only the loading flag
    override fun invoke(ctx: SimpleContext<ContestQuizTabViewState>): ContestQuizTabViewState = ctx.state.copy(
        loading = false,
    )
}
