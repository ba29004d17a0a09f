package com.walletconnect

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import io.vallazo.R
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.gamification.contest.ContestTabFragment
import io.vallazo.ui.gamification.private_contest.createContest.CreatePrivateContentActivity

/**
 * Click Listener Class to apply all the click functions.
 * [mType] is the click type.
 * Click Type - This click type defines which type of click you are going to apply to the view.
 *For ex - `type 1` is used for volume toggle button
 *
 * */
class ContestTabClickListener(private val mFragment: ContestTabFragment, private val mType: Int) :
    View.OnClickListener {

    /**
     * mType 0 closes the video, 1 toggles sound, 2 opens the help video, and any other value opens
     * private-contest creation.
     */
    override fun onClick(view: View) {
        when (mType) {
            0 -> {
                mFragment.viewModel
                (mFragment.binding.videoAvatar as VideoView).stopPlayback()
                mFragment.mediaPlayer?.release()
                ViewUtils.hide(mFragment.binding.videoContainer as FrameLayout)
            }

            1 -> {
                // The selected state means sound on. With no player, only the flag and the
                // selection change.
                if (view.isSelected) {
                    mFragment.isInitialLoad = true //User muted the video.
                    view.isSelected = false
                    mFragment.mediaPlayer?.setVolume(0F, 0F)

                } else {
                    mFragment.isInitialLoad = false //User unmuted the video.
                    view.isSelected = true
                    mFragment.mediaPlayer?.setVolume(1F, 1F)
                }
            }

            2 -> {
                // Does nothing when detached from an activity. A missing preference passes an
                // empty string.
                val dashboardScreenActivity = mFragment.activity as DashboardScreenActivity?
                dashboardScreenActivity?.showImageZoomDialog(PrefsHelper.mPrefs.getString(
                    "GAMIFICATION_HELP_VIDEO",
                    "")!!, false)

            }

            else -> {
                val sportsListResponse = mFragment.sportsModel
                // requireActivity throws if the fragment is detached. The transition is set after
                // startActivity so it applies to that launch, and tapping is logged afterwards.
                val intent = Intent(mFragment.requireActivity(), CreatePrivateContentActivity::class.java)
                intent.putExtra("sportsListResponseModel", sportsListResponse)
                mFragment.startActivity(intent)
                mFragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                mFragment.analyticsLogger.logEvent(GamificationEvents.PrivateContestCreateTapped, null)
            }
        }
    }
}
