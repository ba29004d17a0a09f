/*
 * Stateless reducer that copies the contest tab state with loading set to false, so the single
 * object can be reused across intents.
 */
package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.ContestQuizTabViewState

/**
 * Works the same way as ClearCompletedLoadingReducer because both reset the same loading field.
 */
internal object ClearMatchesLoadingReducer :
    Function1<SimpleContext<ContestQuizTabViewState>, ContestQuizTabViewState> {
    // Copies the state, replacing only the loading flag
    override fun invoke(ctx: SimpleContext<ContestQuizTabViewState>): ContestQuizTabViewState = ctx.state.copy(
        loading = false,
    )
}
