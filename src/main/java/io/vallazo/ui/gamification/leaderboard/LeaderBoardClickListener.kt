/*
 * Turns a click into one of several leaderboard actions, picked by the integer actionType fixed
 * when the listener is built. Values 0, 1 and 4 hand off to the activity (prize claim from the
 * button or the prompt, or back navigation). Value 2 opens an options sheet, 3 shares an invite,
 * and 5 shows a login dialog. Any other value opens the participant editor as a dialog fragment.
 * State is read from the activity's viewModel at click time, not captured at construction.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.AuthPromptHost
import android.os.Bundle
import android.view.View
import com.walletconnect.SessionPrefs
import com.walletconnect.BottomSheetOptionData
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.creation.ui.dialog.DialogUtils
import io.vallazo.ui.gamification.private_contest.editParticipants.EditParticipantsFragment
import com.walletconnect.cb9

class LeaderBoardClickListener(private val activity: LeaderBoardActivity, private val actionType: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (actionType) {
            0 -> {
                activity.openPrizeClaimFromButton(p0)
            }
            1 -> {
                activity.openPrizeClaimFromPrompt(p0)
            }
            // When viewModel.isActive the sheet lists EDIT then HELP; otherwise it lists HELP
            // only. Each option carries its enum ordinal, which the sheet passes back to
            // activity::onMoreOptionSelected. Icons are given as android.resource URIs built from
            // the package name and drawable id.
            2 -> {
                (if (activity.viewModel.isActive) listOf(BottomSheetOptionData(title = activity.viewModel.context.getString(R.string.gamification_leaderboard_page_edit_details),
                    url = "android.resource://${activity.packageName}/${R.drawable.ic_edit}", option = LeaderBoardActivity.MoreDialogEnum.EDIT.ordinal), BottomSheetOptionData(title = activity.viewModel.context.getString(R.string.gamification_leaderboard_page_help_faqs),
                    url = "android.resource://${activity.packageName}/${R.drawable.leaderboard_help_icon}", option = LeaderBoardActivity.MoreDialogEnum.HELP.ordinal)) else listOf(BottomSheetOptionData(title = activity.viewModel.context.getString(R.string.gamification_leaderboard_page_help_faqs),
                    url = "android.resource://${activity.packageName}/${R.drawable.leaderboard_help_icon}", option = LeaderBoardActivity.MoreDialogEnum.HELP.ordinal)))
                    .let { DialogUtils.showOptionsBottomSheetDialog(activity, it, activity::onMoreOptionSelected) }
            }
            3 -> {
                // The format string gets the link, the "android_app" source tag and the stored
                // user id as its three arguments; the id becomes "0" when no user_id is stored.
                val message = String.format(activity.getString(R.string.gamification_invite_friends_message), "https://www.fanclub.example/sports", "android_app", cb9.mPrefs.getInt("user_id", 0).toString())
                ViewUtils.shareText(activity, message)
            }
            4 -> {
                // Going through the dispatcher lets any registered back callbacks run before the
                // default back behaviour.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            5 -> {
                // Title and screen name come from resources; the two middle arguments are passed
                // as empty strings.
                AuthPromptHost.showLoginDialog(
                    activity.getString(R.string.login_title_gaming_title),
                    "",
                    "",
                    activity.supportFragmentManager,
                    activity.getString(R.string.screenview_leaderboard)
                )
            }
            else -> {
                val fragmentManager = activity.supportFragmentManager
                // The argument keys and values are read from the viewModel when the click happens.
                val fragment = EditParticipantsFragment().apply {
                    arguments = Bundle().apply {
                        putString("identifier", "edit_participants")
                        putInt("match_id", this@LeaderBoardClickListener.activity.viewModel.lastPageRequested)
                        putInt("contest_id", this@LeaderBoardClickListener.activity.viewModel.lastTotalPages)
                    }
                }
                // show can throw once the activity has saved its state; the catch then commits the
                // same fragment with the same tag, so the dialog still appears.
                try {
                    fragment.show(fragmentManager, EditParticipantsFragment::class.java.simpleName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fall back to adding the dialog directly, allowing state loss
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(fragment, EditParticipantsFragment::class.java.simpleName)
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }
}
