/*
 * Stateless reducer that copies the contest tab state with loading set to true. The clear reducers
 * undo this by writing false.
 */
package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.ContestQuizTabViewState

/**
 * A single object works here because the result depends only on the incoming state.
 */
internal object SetLiveLoadingReducer :
    Function1<SimpleContext<ContestQuizTabViewState>, ContestQuizTabViewState> {
    // Copies the state, replacing only the loading flag
    override fun invoke(ctx: SimpleContext<ContestQuizTabViewState>): ContestQuizTabViewState = ctx.state.copy(
        loading = true,
    )
}
