package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState

internal class CompletedMatchesRetryLoadingReducer : (ContestTabViewState) -> ContestTabViewState {
    override fun invoke(state: ContestTabViewState): ContestTabViewState {
        // Gives the same result as CompletedMatchesLoadingReducer for any input.
        return state.copy(loading = true)
    }
}
