/*
 * Fetches one page of a creator's user collection from the repository and branches on the result.
 * When showLoading is true, a loader reducer is applied before the call, and each branch then
 * applies its own reducer to end the loader. g56 and e56 results are posted on the main
 * dispatcher, and f56.c leads to logout.
 */
package io.vallazo.ui.dashboard.home


import io.vallazo.ui.dashboard.home.repo.HomeRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

internal suspend fun HomeViewModel.loadUserCollectionPage(
    showLoading: Boolean,
    creatorId: Int,
    pageNumber: Int
) {
    if (showLoading) {
        updateViewState(HomeViewModelGetUserCollectionShowLoader)
    }
    val result = repository.getUserCollection(creatorId, pageNumber)

    if (result is g56) {
        if (showLoading) {
            updateViewState(HomeViewModelGetUserCollectionHideLoader)
        }
        // withContext runs the posting on the main thread, then resumes this function on its
        // previous dispatcher.
        withContext(Dispatchers.Main) {
            postUserCollections(result)
        }
    } else if (result is e56) {
        if (showLoading) {
            updateViewState(HomeViewModelGetUserCollectionHideLoaderOnError)
        }
        withContext(Dispatchers.Main) {
            postUserCollectionsError(result)
        }
    } else if (result == f56.c) {
        if (showLoading) {
            updateViewState(ClearLoadingStateForCommon)
        }
        // The loader is cleared before logout, so the state does not stay in loading.
        HomeViewModel.logout(this)
    } else
        if (showLoading) {
            // Any other result only clears the loader: nothing is posted and no logout happens.
            updateViewState(ClearLoadingStateForOther)
        }
}
