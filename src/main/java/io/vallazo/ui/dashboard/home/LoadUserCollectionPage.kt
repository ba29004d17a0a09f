package io.vallazo.ui.dashboard.home

import com.walletconnect.e56
import com.walletconnect.f56
import com.walletconnect.g56

import io.vallazo.ui.dashboard.home.repo.HomeRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.loadUserCollectionPage(
    showLoading: Boolean,
    creatorId: Int,
    pageNumber: Int
) {
    // View flags change only when showLoading is true, so silent loads leave the loading state
    // untouched.
    if (showLoading) {
        updateViewState(showLoadingState)
    }
    val result = (repository as HomeRepo).getUserCollection(creatorId, pageNumber)

    if (result is g56) {
        if (showLoading) {
            updateViewState(hideLoadingState)
        }
        // Collection data and errors are applied on the main dispatcher.
        withContext(Dispatchers.Main) {
            applyCollectionData(result)
        }
    } else if (result is e56) {
        if (showLoading) {
            updateViewState(showErrorState)
        }
        withContext(Dispatchers.Main) {
            applyCollectionError(result)
        }
    } else if (result == f56.c) {
        if (showLoading) {
            updateViewState(ClearLoadingStateForCommon)
        }
        logout()
    } else
        if (showLoading) {
            updateViewState(ClearLoadingStateForOther)
        }
}
