/*
 * State reducer that replaces the completed-matches list with the given one and sets the tabs to
 * upcoming, live and completed, in that order. The list is stored as given, with no merging, so
 * callers must pass the full list.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import com.walletconnect.aj1

internal class CompletedMatchesResultReducer(private val completedMatchesList: List<ContestAdapterData>) : (aj1) -> aj1 {
    override fun invoke(state: aj1): aj1 {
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
