/*
 * Reducer holding a sports model fixed at construction; each invoke copies the state with that
 * model, stored as-is even when null, and clears loading in the same step, so both change
 * together.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import io.vallazo.ui.gamification.data.SportsListResponseModel

internal class SportsModelReducer(
    private val sportsModel: SportsListResponseModel?
) : (SimpleContext<ContestTabViewState>) -> ContestTabViewState {
    override fun invoke(ctx: SimpleContext<ContestTabViewState>): ContestTabViewState = ctx.state.copy(
        loading = false,
        sportsModel = sportsModel
    )
}
