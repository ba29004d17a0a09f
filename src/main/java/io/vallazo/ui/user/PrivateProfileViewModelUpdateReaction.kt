/*
 * Sends a reaction change for an id to the repository and turns the result into one-off view
 * events: Success data, cast to ErrorHandlerModel, is posted as UpdatedUserReaction, and e56 is
 * posted as PrivateProfileError. Both action and id must be non-null, because the !! checks throw
 * NullPointerException before any request.
 */
package io.vallazo.ui.user

import io.vallazo.data.model.ErrorHandlerModel

import com.walletconnect.UpdatedUserReaction

import com.walletconnect.PrivateProfileError

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56

/**
 * Implements the updateReaction logic for PrivateProfileViewModel.
 */
internal suspend fun PrivateProfileViewModel.performReactionUpdate(
    action: Boolean?,
    id: Int?,
) {
    when (val result = repository.updateReaction(action!!, id!!)) {
        is Success<*> -> {
            withContext(Dispatchers.Main) {
                // The cast throws ClassCastException if data is another type.
                postSingleViewEvent(UpdatedUserReaction(result.data as ErrorHandlerModel))
            }
        }
        is e56 -> {
            withContext(Dispatchers.Main) {
                postSingleViewEvent(PrivateProfileError(result.message))
            }
        }
        // CommonResults goes to handleLogout; any other unmatched result is ignored.
        CommonResults.sessionExpired -> {
            handleLogout()
        }
        else -> {
        }
    }
}
