package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState

internal class CompletedMatchesNotLoadingReducer : (ContestTabViewState) -> ContestTabViewState {
    override fun invoke(state: ContestTabViewState): ContestTabViewState {
        // Undoes CompletedMatchesLoadingReducer; copy leaves all other fields unchanged.
        return state.copy(loading = false)
    }
}
