package com.walletconnect

import androidx.recyclerview.widget.LinearLayoutManager
import io.vallazo.ui.user.preview.UserProfileFavoritedFragment

/** Pages the own profile's favorited items (kind 11): the next page while none is loading and the last has not come. */
class ItemsScrollListener(
    private val kind: Int,
    private val fragment: UserProfileFavoritedFragment,
    layoutManager: LinearLayoutManager
) : PaginationScrollListener(fragment, layoutManager) {

    override fun loadMoreItems() {
        fragment.isLoading = true
        fragment.page++
        fragment.fetchUserFavorites(false)
    }

    override fun setIsLastPage(): Boolean = fragment.isLastPage

    override fun setIsLoading(): Boolean = fragment.isLoading
}
