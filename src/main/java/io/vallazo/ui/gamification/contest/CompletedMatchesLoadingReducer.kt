package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState

internal class CompletedMatchesLoadingReducer : (ContestTabViewState) -> ContestTabViewState {
    override fun invoke(state: ContestTabViewState): ContestTabViewState {
        // Only a changes; copy carries every other field over from state.
        return state.copy(loading = true)
    }
}
