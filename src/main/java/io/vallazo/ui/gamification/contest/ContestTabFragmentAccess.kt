package io.vallazo.ui.gamification.contest

import io.vallazo.ui.gamification.data.SportsListResponseModel

// The contests tab's private values under the names its state handler and invite action read;
// each one reads the fragment's internal accessor of the same value.

internal var ContestTabFragment.sportsModel: SportsListResponseModel?
    get() = selectedSport
    set(value) {
        selectedSport = value
    }

internal var ContestTabFragment.hasPendingRefresh: Boolean
    get() = pendingRefresh
    set(value) {
        pendingRefresh = value
    }
