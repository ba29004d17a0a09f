package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState

internal class CompletedMatchesResultReducer(private val completedMatchesList: List<ContestAdapterData>) : (ContestTabViewState) -> ContestTabViewState {
    override fun invoke(state: ContestTabViewState): ContestTabViewState {
        // d is replaced whole, so the list passed in must already include earlier items; f always
        // gets all three tabs.
        return state.copy(
            completedMatchesList = completedMatchesList,
            matchTabs = listOf(
                MatchTabData.UPCOMING,
                MatchTabData.LIVE,
                MatchTabData.COMPLETED,
            )
        )
    }
}
