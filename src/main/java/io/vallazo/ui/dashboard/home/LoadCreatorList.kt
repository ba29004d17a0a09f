package io.vallazo.ui.dashboard.home

import com.walletconnect.ly3
import com.walletconnect.ny3
import com.walletconnect.wy3
import io.vallazo.ui.dashboard.home.repo.HomeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success

suspend fun HomeViewModel.loadCreatorList(
    filter: String,
    rowIndex: Int, title: String, showViewAll: Boolean,
) {
    // Flags the creator row as loading before the request so the UI can show progress meanwhile.
    updateViewState {
        it.copy(loadingCreator = true, adapterData = items)
    }
    val response = (repository as HomeRepo).getCreatorList(filter, 1)
    if (response is Success) {
        if (items[rowIndex] is wy3) {
            items[rowIndex] =
                wy3(
                    false,
                    title,
                    filter,
                    showViewAll,
                    response.data as ArrayList<out Any>,
                    rowIndex
                )
        }
        updateViewState {
            it.copy(loading = false, rowIndex = rowIndex, adapterData = items)
        }
        // Single view events are posted on the main dispatcher.
        withContext(Dispatchers.Main) {
            postSingleViewEvent(ny3(response.data as ArrayList<out Any>))
        }
    } else if (response is ErrorResult) {
        // Every non-success branch clears loadingCreator so the row does not stay in a loading
        // state.
        updateViewState {
            it.copy(loadingCreator = false)
        }
        withContext(Dispatchers.Main) {
            postSingleViewEvent(ly3(response.message))
        }
    } else if (response == CommonResults.sessionExpired) {
        // This response ends the session.
        updateViewState {
            it.copy(loadingCreator = false)
        }
        logout()
    } else {
        updateViewState {
            it.copy(loadingCreator = false)
        }
    }
}
