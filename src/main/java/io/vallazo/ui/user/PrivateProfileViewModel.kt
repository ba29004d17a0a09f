/*
 * Loads the private profile and related data: each public method launches a coroutine in
 * viewModelScope, mostly on the IO dispatcher, that calls ProfileRepo or inherited helpers.
 * Results reach the screen as view-state updates and one-off view events, which are posted on
 * Main. fetchUserInfo optionally raises the loading flag, fetches the profile, clears the flag in
 * every branch, then posts a loaded or error event or triggers logout.
 */
package io.vallazo.ui.user

import com.walletconnect.PrivateProfileError

import com.walletconnect.PrivateProfileLoaded

import com.walletconnect.PrivateProfileViewState

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.base.mvi.ViewEvent2
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.UserModel
import io.vallazo.ui.user.repo.ProfileRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.ow6
import com.walletconnect.f56

class PrivateProfileViewModel(
    val repository: ProfileRepo,
    context: Context
) : MviViewModel<PrivateProfileViewState, ViewEvent2>() {


    /**
     * The loading flag starts false and the user is an empty UserModel, so the screen can render
     * before any fetch completes.
     */
    override fun createInitialState(): ow6 {
        return ow6(false, UserModel())
    }

    /**
     * Hops to Main because fetchUserInfo reaches this from an IO coroutine.
     */
    suspend fun handleLogout() {
        withContext(Dispatchers.Main) {
            handleLogoutEvent()
        }
    }

    fun fetchUserInfo(showLoader: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            run {
                // copy sets the loading flag (isUploading) of the state
                if (showLoader) updateViewState { it.copy(isUploading = true) }
                val response = repository.getPrivateProfileData()
                // Every branch clears the flag when showLoader is true, so the loader is never
                // left showing whatever the response type.
                if (response is g56<*>) {
                    if (showLoader) updateViewState { it.copy(isUploading = false) }
                    withContext(Dispatchers.Main) {
                        // The payload is cast to UserModel, so a g56 carrying any other type
                        // throws inside this coroutine.
                        postSingleViewEvent(
                            PrivateProfileLoaded(response.data as UserModel)
                        )
                    }
                } else if (response is e56) {
                    if (showLoader) updateViewState { it.copy(isUploading = false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(PrivateProfileError(response.message))
                    }
                } else if (response == f56.c) {
                    if (showLoader) updateViewState { it.copy(isUploading = false) }
                    handleLogout()
                } else {
                    // Any other response only clears the flag and posts nothing.
                    if (showLoader) updateViewState { it.copy(isUploading = false) }
                }

            }
        }
    }

    fun fetchUserItems(
        page: Int,
        showLoader: Boolean,
        filter: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchUserItemsBody(showLoader, page, filter)
        }
    }

    fun getSocialLinks(socialLinks: CreatorListModel.SocialLinks) {
        // Runs on Main since posting social links needs no background work.
        viewModelScope.launch(Dispatchers.Main) {
            postSocialLinks(socialLinks)
        }
    }


    fun getUnusedBenefits(page: Int, showLoader: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Fixes the filter to "unused rewards" and passes the same page and loader flag to the
            // three-argument overload.
            getUnusedBenefits(showLoader, page, filter = "unused rewards")
        }
    }

    fun updateReaction(reactionId: Int?, addRemove: Boolean?) {
        viewModelScope.launch(Dispatchers.IO) {
            performReactionUpdate(addRemove, reactionId)
        }
    }

    fun updateProfileImage(userDisplayImage: String) {
        viewModelScope.launch(Dispatchers.IO) {
            uploadDisplayImage(userDisplayImage)
        }

    }


}
