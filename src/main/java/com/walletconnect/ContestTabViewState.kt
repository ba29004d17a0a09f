package com.walletconnect

import io.vallazo.ui.gamification.contest.ContestQuizCardData
import io.vallazo.ui.gamification.data.SportsListResponseModel

data class ContestTabViewState(
    val loading: Boolean,
    val liveMatchesList: List<ContestQuizCardData>,
    val upcomingMatchesList: List<ContestQuizCardData>,
    val completedMatchesList: List<ContestQuizCardData>,
    val sportsModel: SportsListResponseModel? = null,
    val matchTabs: List<CustomTabItem>,
) : ViewState {

    /**
     * The output is labelled ContestTabFragmentViewState rather than the class name, so logs must
     * be searched by that label.
     */
    override fun toString(): String =
        "ContestTabFragmentViewState(loading=$loading, liveMatchesList=$liveMatchesList, " +
            "upcomingMatchesList=$upcomingMatchesList, completedMatchesList=$completedMatchesList, " +
            "sportsModel=$sportsModel, matchTabs=$matchTabs)"
}
