/*
 * Holds the contest tab's screen state as one value: a loading flag, the matches split into live,
 * upcoming and completed lists, the match tabs and an optional sports list that defaults to null.
 */
package com.walletconnect

import io.vallazo.ui.gamification.contest.ContestAdapterData
import io.vallazo.ui.gamification.contest.MatchTabData
import io.vallazo.ui.gamification.data.SportsListResponseModel

data class ContestTabViewState(
    val loading: Boolean,
    val liveMatchesList: List<ContestAdapterData>,
    val upcomingMatchesList: List<ContestAdapterData>,
    val completedMatchesList: List<ContestAdapterData>,
    val sportsModel: SportsListResponseModel? = null,
    val matchTabs: List<MatchTabData>,
) : ViewState {

    /**
     * The text is labelled ContestTabFragmentViewState rather than the class's own name, so logs
     * show that label.
     */
    override fun toString(): String =
        "ContestTabFragmentViewState(loading=$loading, liveMatchesList=$liveMatchesList, " +
            "upcomingMatchesList=$upcomingMatchesList, completedMatchesList=$completedMatchesList, " +
            "sportsModel=$sportsModel, matchTabs=$matchTabs)"
}
