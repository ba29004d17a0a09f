/*
 * Fetches one page of filtered items from the repository and turns the result into a view event or
 * a logout. When showLoader is set, the state's first property is set to true before the call.
 * Every result branch sets it back to false before acting on the result.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.ItemsWithFilterLoaded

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

suspend fun HomeViewModel.loadItemsWithFilterPage(showLoader: Boolean, pageNumber: Int, filter: String) {
    if(showLoader)
        updateViewState { it.copy(true) }

    when(val result = repository.getItemWithFilter(filter = filter, page = pageNumber)){
        is g56 -> {
            if(showLoader)
                updateViewState { it.copy(false) }
            // The event is posted on the main dispatcher, and data is cast to ArrayList, so any
            // other list type throws.
            withContext(Dispatchers.Main) { postSingleViewEvent(ItemsWithFilterLoaded(result.data as ArrayList<*>)) }
        }
        is e56 -> {
            if(showLoader)
                updateViewState { it.copy(false) }
            withContext(Dispatchers.Main) { postSingleViewEvent(APIError(result.message)) }
        }
        // The CommonResults.sessionExpired result posts no event and logs the user out once the loader is cleared.
        f56.c -> {
            if(showLoader)
                updateViewState { it.copy(false) }
            HomeViewModel.logout(this)
        }
        else -> {
            // Any other result only clears the flag and posts no event.
            if(showLoader)
                updateViewState { it.copy(false) }
        }
    }

}
