package io.vallazo.creation.ui.ai_dialog

import io.vallazo.ui.gamification.contest.ContestTabFragmentViewModel
import io.vallazo.ui.gamification.data.SportsListResponseModel

// The contest tab view model's members under the names the merged callback dispatcher
// (CallbackDispatcher, its pull-to-refresh case) reads (helper hA).

/** page: the contest tab's page counter. */
internal var ContestTabFragmentViewModel.page: Int
    get() = currentPage
    set(value) {
        currentPage = value
    }

/** loadContests: fetches the sport's matches and their contests. */
internal fun ContestTabFragmentViewModel.loadContests(sport: SportsListResponseModel) = fetchMatches(sport)
