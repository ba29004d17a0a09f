/*
 * Loads one page of private profile items through the profile repository and turns the result into
 * view state changes and one-shot view events. Loader state changes only when showLoader is true,
 * so a silent refresh leaves view state alone but still posts its events.
 */
package io.vallazo.ui.user

import com.walletconnect.PrivateProfileItemsLoaded

import com.walletconnect.PrivateProfileError

import com.walletconnect.PrivateProfileViewState

import io.vallazo.ui.user.repo.ProfileRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.fw6
import com.walletconnect.f56

suspend fun PrivateProfileViewModel.fetchUserItemsBody(showLoader: Boolean, pageNumber: Int, filter: String){
    if (showLoader) updateViewState(FetchUserItemsShowLoader)

    // The cast throws ClassCastException if repository is not a ProfileRepo. The filter is passed
    // first and the page number second.
    when (val result = (repository as ProfileRepo).getPrivateProfileItemsData(filter,pageNumber)) {
        is Success<*> -> {
            if (showLoader) updateViewState(FetchUserItemsSuccessLoader)
            // The data must be an ArrayList or this cast throws. The event is posted on the main
            // dispatcher.
            withContext(Dispatchers.Main) { postSingleViewEvent(PrivateProfileItemsLoaded(result.data as ArrayList<*>)) }

        }
        is e56 -> {
            if (showLoader) updateViewState { it.copy(isUploading = false) }
            withContext(Dispatchers.Main) {
                postSingleViewEvent(
                    fw6(
                        result.message
                    )
                )
            }
        }
        // Only CommonResults.sessionExpired leads to handleLogout. Any other unmatched result just sets isUploading to false.
        f56.c -> {
            if (showLoader) updateViewState { it.copy(isUploading = false) }
            handleLogout()
        }
        else -> {
            if (showLoader) updateViewState { it.copy(isUploading = false) }
        }
    }
}
