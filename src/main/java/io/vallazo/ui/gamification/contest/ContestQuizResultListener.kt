/*
 * Serves a ContestQuizFragment in two ways: as its pull-to-refresh listener, which reloads
 * matches, and as the callback for a launched activity's result. Both paths reach into the
 * fragment's binding, viewModel and analyticsLogger. requireActivity throws if the fragment is no
 * longer attached.
 */
package io.vallazo.ui.gamification.contest

import android.app.Activity

import androidx.activity.result.ActivityResult

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.activity.result.ActivityResultCallback
import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.base.customview.CustomSwipeRefreshLayout
import io.vallazo.data.log.analytics.events.GamificationEvents

class ContestQuizResultListener(private val fragment: ContestQuizFragment) :
    ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        (fragment.binding.detailView as CustomSwipeRefreshLayout).isRefreshing = true
        fragment.loadMatches()
    }

    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, such as a cancel, is ignored: no event, no toast and no user info
        // update.
        if (result.resultCode == Activity.RESULT_OK) {
            ViewUtils.reportEvent(
                fragment.analyticsLogger, GamificationEvents.UserDetailsSubmitted
            )
            ViewUtils.showSuccessToast(
                fragment.requireActivity(),
                fragment.getString(R.string.gamification_leaderboard_page_detail_submitted_dialog_title),
                fragment.getString(R.string.gamification_leaderboard_page_detail_submitted_dialog_description))
            fragment.viewModel.updateUserInfo()
        }
    }
}
