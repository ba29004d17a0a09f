/*
 * Handles leaderboard screen events. A swipe refresh reloads leaderboard and live-match data, and
 * one callback class serves several activity-result launchers, with callbackType choosing which
 * branch runs. Each result branch acts only when resultCode is -1, which is Activity.RESULT_OK,
 * and ignores every other result.
 */
package com.walletconnect

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.vallazo.R
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivityViewModel
import io.vallazo.ui.gamification.prize_claim.PrizeClaimActivity

class LeaderBoardResultHandler(
    @JvmField val activity: LeaderBoardActivity, @JvmField val callbackType: Int,
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Requests a REFRESH of the leaderboard and live-match data for the view model's last
     * requested page and sport. The spinner is turned off right after both calls return.
     */
    override fun onRefresh() {
        activity.viewModel.getLeaderBoardDataV2(LeaderBoardActivityViewModel.LeaderboardLoadAction.REFRESH)
        activity.viewModel.getLiveMatchData(
            activity.viewModel.lastPageRequested, activity.viewModel.sportName
        )
        activity.binding.swipeRefreshLayout.setRefreshing(false)
    }

    override fun onActivityResult(o: ActivityResult) {
        when (callbackType) {
            // Reads the prize from the current state. When it is null, nothing is logged or
            // launched; otherwise the event is logged and PrizeClaimActivity opens with the prize
            // under the "prize" extra.
            0 -> {
                val result = o as ActivityResult
                if (result.resultCode == -1) {
                    val value =
                        activity.viewModel.container.stateFlow.value.prize
                    if (value != null) {
                        ViewUtils.reportEvent(
                            activity.analyticsLogger, GamificationEvents.UserDetailsSubmitted
                        )

                        // Route to PrizeClaimActivity
                        val intent =
                            Intent(activity, PrizeClaimActivity::class.java)
                        intent.putExtra("prize", value)
                        activity.prizeClaimLauncher.launch(intent)
                    }
                }
            }

            // After a successful details submission, this branch shows a success toast, hides the
            // share-details button and notifies the activity, so the button cannot be used again.
            1 -> {
                val result = o as ActivityResult
                if (result.resultCode == -1) {
                    ViewUtils.reportEvent(
                        activity.analyticsLogger, GamificationEvents.UserDetailsSubmitted
                    )
                    ViewUtils.showSuccessToast(
                        activity,
                        activity.getString(R.string.gamification_leaderboard_page_detail_submitted_dialog_title),
                        activity.getString(R.string.gamification_leaderboard_page_detail_submitted_dialog_description))
                    val button = activity.binding.shareDetailsButton
                    ViewUtils.hide(button)
                    activity.onDetailsSubmitted()
                }
            }
            else -> {
                val result = o as ActivityResult
                if (result.resultCode == -1) {
                    activity.viewModel
                        .getLeaderBoardDataV2(LeaderBoardActivityViewModel.LeaderboardLoadAction.REFRESH)
                }
            }
        }
    }
}
