/*
 * Reacts to user-profile results for the leaderboard screen. On success it writes and commits the
 * raw user_meta_uv string through the editor in cb9.c, then decides whether the share-details
 * button is shown and clickable. The button is offered only when no mobile number is known, the
 * current view model state has no prize, and the activity has not marked it hidden. Its click
 * launches the prize claim web view through the activity's launcher. The view model's
 * isPromptPending flag is cleared when the number is missing and set when it is present.
 */
package io.vallazo.ui.gamification.leaderboard

import android.content.Intent
import com.google.gson.Gson
import com.walletconnect.ViewUtils
import com.walletconnect.SessionPrefs
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.UserModel
import io.vallazo.ui.gamification.prize_claim.PrizeClaimWebView
import com.walletconnect.Resource
import com.walletconnect.aj7
import com.walletconnect.cb9

class UserInfoObserver(private val activity: LeaderBoardActivity) : (aj7<UserModel>) -> Unit {
    override fun invoke(resource: aj7<UserModel>) {
        // Any status other than SUCCESS is ignored, so the button and the flag keep their previous
        // values.
        if (resource.status == Status.SUCCESS) {
            val user = resource.data
            val userMetaUv = user?.userMetaUv
            val editor = cb9.c
            editor.putString("user_meta_uv", userMetaUv)
            editor.commit()
            if (user?.userMetaUv == null) {
                // A prize in the current state skips both show and hide, so the button stays as it
                // was.
                if (activity.viewModel.container.stateFlow.value.prize == null) {
                    if (activity.isShareDetailsHidden) {
                        ViewUtils.hide(activity.binding.shareDetailsButton)
                    } else {
                        ViewUtils.show(activity.binding.shareDetailsButton)
                        activity.binding.shareDetailsButton.setOnClickListener {
                            val intent = Intent(activity, PrizeClaimWebView::class.java)
                            activity.prizeClaimLauncher.launch(intent)
                        }
                    }
                }
                activity.viewModel.isPromptPending = false
            } else {
                val userMetaUV = Gson().fromJson(user?.userMetaUv, CreatorListModel.UserMetaUV::class.java)
                val userNumber: String? = userMetaUV?.mobileNumber
                // An empty number counts as missing and takes the same path as having no metadata
                // at all.
                if (userNumber.isNullOrEmpty()) {
                    if (activity.viewModel.container.stateFlow.value.prize == null) {
                        if (activity.isShareDetailsHidden) {
                            ViewUtils.hide(activity.binding.shareDetailsButton)
                        } else {
                            ViewUtils.show(activity.binding.shareDetailsButton)
                            activity.binding.shareDetailsButton.setOnClickListener {
                                val intent = Intent(activity, PrizeClaimWebView::class.java)
                                activity.prizeClaimLauncher.launch(intent)
                            }
                        }
                    }
                    activity.viewModel.isPromptPending = false
                } else {
                    // Mobile number already known: keep the button hidden and inert
                    ViewUtils.hide(activity.binding.shareDetailsButton)
                    activity.binding.shareDetailsButton.setOnClickListener { }
                    activity.viewModel.isPromptPending = true
                }
            }
        }
    }
}
