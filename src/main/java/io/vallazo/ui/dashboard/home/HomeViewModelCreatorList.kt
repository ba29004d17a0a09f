/*
 * Fetches one page of the creator list for a filter from the repository and reports the outcome to
 * the view. A g56 response posts its data as CreatorsListLoaded, an e56 response posts its message
 * as APIError, and the f56.c value logs the user out.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.CreatorsListLoaded

import com.walletconnect.APIError

import io.vallazo.ui.dashboard.home.repo.HomeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

internal suspend fun HomeViewModel.loadCreatorList(
    showLoader: Boolean,
    pageNumber: Int,
    filter: String
) {
    // The loading flag is raised only when showLoader is true, and every branch below clears it
    // under the same condition, so a call with false never touches the loading state.
    if (showLoader)
        updateViewState { it.copy(loading = true) }

    val response = repository.getCreatorList(filter, pageNumber)
    when {
        response is g56 -> {
            if (showLoader)
                updateViewState { it.copy(loading = false) }


            withContext(Dispatchers.Main) {
                postSingleViewEvent(CreatorsListLoaded(response.data as ArrayList<*>))
            }
        }

        response is e56 -> {
            if (showLoader)
                updateViewState { it.copy(loading = false) }

            withContext(Dispatchers.Main) {
                postSingleViewEvent(APIError(response.message))
            }
        }

        response == f56.c -> {
            if (showLoader)
                updateViewState { it.copy(loading = false) }

            HomeViewModel.logout(this)
        }
        else -> if (showLoader)
            updateViewState { it.copy(loading = false) }
    }
}
