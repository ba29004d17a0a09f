package io.vallazo.ui.dashboard.home

import com.walletconnect.ly3
import com.walletconnect.ny3
import io.vallazo.ui.dashboard.home.repo.HomeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success

/**
 * Fetches one page of creators for the filter. The loader is raised and cleared only when
 * showLoader is true, so a background refresh never touches it.
 */
internal suspend fun HomeViewModel.loadCreatorList(
    showLoader: Boolean,
    pageNumber: Int,
    filter: String
) {
    if (showLoader)
        updateViewState { it.copy(loading = true) }

    val response = (repository as HomeRepo).getCreatorList(filter, pageNumber)
    when {
        response is Success -> {
            if (showLoader)
                updateViewState { it.copy(loading = false) }


            withContext(Dispatchers.Main) {
                postSingleViewEvent(ny3(response.a as ArrayList<HomeResponse.CreatorList>))
            }
        }

        response is ErrorResult -> {
            if (showLoader)
                updateViewState { it.copy(loading = false) }

            withContext(Dispatchers.Main) {
                postSingleViewEvent(ly3(response.b))
            }
        }

        // This result ends the session through logout and posts no event.
        response == CommonResults.sessionExpired -> {
            if (showLoader)
                updateViewState { it.copy(loading = false) }

            logout()
        }
        else -> if (showLoader)
            updateViewState { it.copy(loading = false) }
    }
}
