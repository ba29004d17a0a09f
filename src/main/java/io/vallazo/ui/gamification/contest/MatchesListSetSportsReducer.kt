/*
 * Reducer that copies ContestTabViewState with the given sport stored and loading set to false,
 * leaving match lists and tabs unchanged until a later load replaces them.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

import io.vallazo.ui.gamification.data.SportsListResponseModel

class MatchesListSetSportsReducer(private val sportsModel: SportsListResponseModel) :
    (SimpleContext<ContestTabViewState>) -> ContestTabViewState {
    override fun invoke(state: SimpleContext<ContestTabViewState>): ContestTabViewState {
        return (state.state as ContestTabViewState).copy(loading = false, sportsModel = sportsModel)
    }
}
