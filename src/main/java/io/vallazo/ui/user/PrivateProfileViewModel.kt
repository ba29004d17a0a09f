package io.vallazo.ui.user

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.fw6
import com.walletconnect.kw6
import com.walletconnect.ow6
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

class PrivateProfileViewModel(
    private val privateProfileRepo: ProfileRepo,
    context: Context
) : MviViewModel<ow6, ViewEvent2>() {


    /**
     * Starts with the loader off and a default UserModel.
     */
    override fun createInitialState(): ow6 {
        return ow6(false, UserModel())
    }

    /**
     * The logout step always runs on the main thread, even when called from an IO coroutine.
     */
    private suspend fun handleLogout() {
        withContext(Dispatchers.Main) {
            handleLogoutStep(this@PrivateProfileViewModel)
        }
    }

    /**
     * When showLoader is false, this call never touches the loading flag.
     */
    fun fetchUserInfo(showLoader: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            run {
                // ow6.a copies the state with the given loading flag
                if (showLoader) updateViewState { ow6.a(it, true) }
                val response = privateProfileRepo.getPrivateProfileData()
                // Every branch, including the last one, turns the loader off again when it was
                // turned on, so no response leaves it showing.
                if (response is Success<*>) {
                    if (showLoader) updateViewState { ow6.a(it, false) }
                    // The coroutine runs on IO, so single events are switched to the main thread
                    // before posting.
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(
                            kw6(response.data as UserModel)
                        )
                    }
                } else if (response is ErrorResult) {
                    if (showLoader) updateViewState { ow6.a(it, false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(fw6(response.message))
                    }
                } else if (response == CommonResults.sessionExpired) {
                    if (showLoader) updateViewState { ow6.a(it, false) }
                    handleLogout()
                } else {
                    if (showLoader) updateViewState { ow6.a(it, false) }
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
            fetchUserItemsWork(
                showLoader,
                this@PrivateProfileViewModel,
                page,
                filter
            )
        }
    }

    fun getSocialLinks(socialLinks: CreatorListModel.SocialLinks) {
        // This work runs on Main, unlike the other fetches here, which use IO.
        viewModelScope.launch(Dispatchers.Main) {
            getSocialLinksWork(
                socialLinks,
                this@PrivateProfileViewModel
            )
        }
    }


    fun getUnusedBenefits(page: Int, showLoader: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            getUnusedBenefitsWork(
                showLoader,
                this@PrivateProfileViewModel,
                page,
                titleIdentifier = "unused rewards"
            )
        }
    }

    fun updateReaction(reactionId: Int?, addRemove: Boolean?) {
        viewModelScope.launch(Dispatchers.IO) {
            updateReactionWork(
                this@PrivateProfileViewModel,
                addRemove,
                reactionId
            )
        }
    }

    fun uploadDisplayImage(userDisplayImage: String) {
        viewModelScope.launch(Dispatchers.IO) {
            uploadDisplayImageWork(
                this@PrivateProfileViewModel,
                userDisplayImage
            )
        }

    }


}
