package com.walletconnect

/** The search start page: whether trending terms are loading, and its rows. */
data class RecentSearchViewState(val isLoading: Boolean, val rows: List<DiscoverItem>) : ViewState
