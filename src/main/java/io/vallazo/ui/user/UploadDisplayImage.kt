/*
 * Uploads a new profile display image: it sets isUploading, calls the repository, and clears the
 * flag on each result it matches. Success and error results post a one-shot view event on the main
 * dispatcher, a session-expired result logs out, and any other result only clears the flag.
 */
package io.vallazo.ui.user

import com.walletconnect.ErrorResult
import com.walletconnect.CommonResults
import com.walletconnect.SetUserDisplayImageError
import com.walletconnect.SetUserDisplayImageSuccess
import com.walletconnect.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PrivateProfileViewModel.uploadDisplayImage(userDisplayImage: String) {
    updateViewState { it.copy(isUploading = true) }
    when (val response = repository.updateUserDisplayImage(userDisplayImage)) {
        is Success<*> -> {
            updateViewState { it.copy(isUploading = false) }
            withContext(Dispatchers.Main) {
                postSingleViewEvent(SetUserDisplayImageSuccess)
            }
        }
        is ErrorResult -> {
            updateViewState { it.copy(isUploading = false) }
            withContext(Dispatchers.Main) {
                postSingleViewEvent(SetUserDisplayImageError(response.message))
            }
        }
        // Compared by equality rather than by type, and checked only after the Success and
        // ErrorResult branches.
        CommonResults.sessionExpired -> {
            updateViewState { it.copy(isUploading = false) }
            handleLogout()
        }
        else -> {
            updateViewState { it.copy(isUploading = false) }
        }
    }
}
