package io.vallazo.ui.search

import com.walletconnect.DiscoverItem

import com.walletconnect.RecentSearchViewState


class LoadRecentSearchKeywordsUpdate constructor(private val dataList: List<DiscoverItem>) : Function1<RecentSearchViewState, RecentSearchViewState> {

    /**
     * The incoming state is ignored: isLoading becomes false and dataList replaces the rows.
     */
    override fun invoke(it: RecentSearchViewState): RecentSearchViewState {
        return RecentSearchViewState(false, dataList)
    }
}
