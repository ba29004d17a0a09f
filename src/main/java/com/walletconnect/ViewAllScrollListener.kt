package com.walletconnect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.dashboard.home.ViewAllFragment

/**
 * Pages the "view all" list: kind 0 a user's collections, 1 creators, 2 items of a filter. The
 * view model's isReloading flag marks the last page.
 */
class ViewAllScrollListener(
    private val fragment: ViewAllFragment,
    layoutManager: RecyclerView.LayoutManager?,
    private val kind: Int
) : EndlessScrollListener(layoutManager as LinearLayoutManager) {

    override fun isLastPage(): Boolean = fragment.viewModel.isReloading.get()

    override fun isLoading(): Boolean = fragment.viewModel.isLoading.get()

    override fun loadMoreItems() {
        fragment.page++
        when (kind) {
            0 -> fragment.viewModel.loadUserCollection(fragment.creatorId, fragment.page, false)
            1 -> fragment.viewModel.loadCreators(fragment.page, false, fragment.filter)
            else -> fragment.viewModel.loadItemsWithFilter(fragment.page, false, fragment.filter)
        }
    }
}
