/*
 * Loads one page of private-profile items for filter and pageNumber from the repository and routes
 * the result: Success goes to postUnusedBenefits, e56 becomes a PrivateProfileError event,
 * sessionExpired calls handleLogout, and anything else is dropped. With showLoader true,
 * isUploading is set before the request and cleared in every branch.
 */
package io.vallazo.ui.user

import com.walletconnect.PrivateProfileError

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56

/**
 * Implements the getUnusedBenefits logic for PrivateProfileViewModel.
 */
internal suspend fun PrivateProfileViewModel.getUnusedBenefits(
    showLoader: Boolean,
    pageNumber: Int,
    filter: String,
) {
    if (showLoader) updateViewState { it.copy(isUploading = true) }

    when (val result = repository.getPrivateProfileItemsData(filter, pageNumber)) {
        is Success<*> -> {
            if (showLoader) updateViewState { it.copy(isUploading = false) }
            // Only the posting steps switch to Dispatchers.Main; the logout branch does not.
            withContext(Dispatchers.Main) {
                postUnusedBenefits(result)
            }
        }
        is e56 -> {
            if (showLoader) updateViewState { it.copy(isUploading = false) }
            withContext(Dispatchers.Main) {
                postSingleViewEvent(PrivateProfileError(result.message))
            }
        }
        CommonResults.sessionExpired -> {
            if (showLoader) updateViewState { it.copy(isUploading = false) }
            handleLogout()
        }
        else -> {
            if (showLoader) updateViewState { it.copy(isUploading = false) }
        }
    }
}
