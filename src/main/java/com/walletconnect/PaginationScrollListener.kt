package com.walletconnect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Paging of a list: once the last item is in view, and the screen is neither loading nor at its last
 * page, loadMoreItems asks for the next page. host is the screen that owns the list.
 */
abstract class PaginationScrollListener(
    val host: Any,
    val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    abstract fun loadMoreItems()

    abstract fun setIsLastPage(): Boolean

    abstract fun setIsLoading(): Boolean

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (!setIsLoading() && !setIsLastPage()) {
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                loadMoreItems()
            }
        }
    }
}
