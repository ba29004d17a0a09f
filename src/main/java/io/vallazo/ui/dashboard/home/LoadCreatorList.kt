/*
 * Fetches creators for a filter and puts them in one home row, reporting the outcome through view
 * state and single events. The creator loading flag is set before the request and cleared in each
 * result branch. Success and error also post an event on the main dispatcher, and one specific
 * result triggers logout.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.CreatorsListLoaded

import com.walletconnect.APIError

import com.walletconnect.CreatorAdapterData
import io.vallazo.ui.dashboard.home.repo.HomeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

suspend fun HomeViewModel.loadCreatorList(
    filter: String,
    rowIndex: Int, title: String, showViewAll: Boolean,
) {
    updateViewState {
        it.copy(loadingCreator = true, adapterData = items)
    }
    // The request always asks for page 1.
    val response = repository.getCreatorList(filter, 1)
    if (response is g56) {
        // Only a row already holding CreatorAdapterData is replaced; other rows keep their
        // content.
        if (items[rowIndex] is CreatorAdapterData) {
            items[rowIndex] =
                CreatorAdapterData(
                    false,
                    title,
                    filter,
                    showViewAll,
                    response.data as ArrayList<Any>,
                    rowIndex
                )
        }
        updateViewState {
            it.copy(loadingCreator = false, rowIndex = rowIndex, adapterData = items)
        }
        withContext(Dispatchers.Main) {
            postSingleViewEvent(CreatorsListLoaded(response.data as ArrayList<*>))
        }
    } else if (response is e56) {
        updateViewState {
            it.copy(loadingCreator = false)
        }
        withContext(Dispatchers.Main) {
            postSingleViewEvent(APIError(response.message))
        }
    } else if (response == f56.c) {
        updateViewState {
            it.copy(loadingCreator = false)
        }
        HomeViewModel.logout(this)
    } else {
        updateViewState {
            it.copy(loadingCreator = false)
        }
    }
}
