package io.vallazo.ui.dashboard.home


import io.vallazo.ui.dashboard.home.repo.HomeRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success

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

    if (result is Success) {
        if (showLoading) {
            updateViewState(hideLoadingState)
        }
        // Collection data and errors are applied on the main dispatcher.
        withContext(Dispatchers.Main) {
            applyCollectionData(result)
        }
    } else if (result is ErrorResult) {
        if (showLoading) {
            updateViewState(showErrorState)
        }
        withContext(Dispatchers.Main) {
            applyCollectionError(result)
        }
    } else if (result == CommonResults.sessionExpired) {
        if (showLoading) {
            updateViewState(ClearLoadingStateForCommon)
        }
        logout()
    } else
        if (showLoading) {
            updateViewState(ClearLoadingStateForOther)
        }
}
