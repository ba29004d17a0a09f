/*
 * Reducer that stores a given sports list in the contest tab state and ends loading in the same
 * state copy.
 */
package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.ContestQuizTabViewState
import io.vallazo.ui.gamification.data.SportsListResponseModel

/**
 * Holds the sports model from construction until Orbit runs invoke, so each new list needs its own
 * instance.
 */
internal class SetSportsModelReducer(
    private val sportsModel: SportsListResponseModel,
) : Function1<SimpleContext<ContestQuizTabViewState>, ContestQuizTabViewState> {
    // Copies the state, replacing the loading flag and the sports model
    override fun invoke(ctx: SimpleContext<ContestQuizTabViewState>): ContestQuizTabViewState =
        ctx.state.copy(
            loading = false,
            sportsModel = sportsModel,
        )
}
