/*
 * Loads the next page of ViewAllFragment's list as the user scrolls, using the viewModel's loading
 * and last-page flags to decide when to load. Action 1 requires a GridLayoutManager and any other
 * action a LinearLayoutManager; a mismatched or null manager fails the cast at construction.
 * loadMoreItems first increments fragment.currentPage, then requests that page: recent creations
 * for 0, recent sold for 1, top buyers otherwise.
 */
package com.walletconnect

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.dashboard.home.ViewAllFragment

class ViewAllPaginationListener(val fragment: ViewAllFragment, layoutManager: RecyclerView.LayoutManager?, val action: Int): EndlessScrollListener(if (action == 1) layoutManager as GridLayoutManager else layoutManager as LinearLayoutManager) {

    override fun isLastPage(): Boolean {
        return when(action) {
            // Every action reads the same isLastPage flag.
            0, 1 -> fragment.viewModel.isLastPage.get()
            else -> fragment.viewModel.isLastPage.get()
        }
    }

    override fun isLoading(): Boolean {
        return when(action) {
            0, 1 -> fragment.viewModel.isLoading.get()
            else -> fragment.viewModel.isLoading.get()
        }
    }

    override fun loadMoreItems() {
        when(action) {
            0 -> {
                // The page is incremented before the request, so after page 1 has loaded, the next
                // call asks for page 2.
                fragment.currentPage++
                fragment.viewModel.recentCreations(timePeriod = fragment.creationTimePeriod, currentPage = fragment.currentPage, isPagination = false)
            }
            1 -> {
                fragment.currentPage++
                fragment.viewModel.recentSold(currentPage = fragment.currentPage, isPagination =  false, timePeriod = fragment.currentFilter)
            }
            else -> {
                fragment.currentPage++
                fragment.viewModel.topBuyers(currentPage = fragment.currentPage, isPagination = false, days = fragment.currentFilter)
            }
        }
    }

}
