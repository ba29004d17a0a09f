/*
 * Renders a ContestTabViewState onto the tab's views. It picks a loader, shimmer or empty state,
 * stops the refresh spinner, syncs the match tabs with a fresh listener and reselects the current
 * tab, then fills the empty-state texts and image. Last, it may schedule coach marks for an
 * upcoming contest the user has not joined.
 */
package io.vallazo.ui.gamification.contest

import com.google.android.material.tabs.TabLayout
import com.walletconnect.ContestTabClickListener
import com.walletconnect.ContestTabViewState
import com.walletconnect.EmptyViewHolder
import com.walletconnect.ProgressBarBinding
import com.walletconnect.ShimmerLayoutBinding
import com.walletconnect.ViewUtils
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.base.customview.CustomSwipeRefreshLayout
import com.walletconnect.ContestTabSelectedListener
import com.walletconnect.DurationFormatter
import com.walletconnect.ImageLoader
import com.walletconnect.PrefsHelper
import io.vallazo.commons.AppUtils

class ContestTabViewStateHandler(private val fragment: ContestTabFragment) {
    suspend operator fun invoke(state: ContestTabViewState) {
        // Get all data of the view state
        val cemList = state.completedMatchesList
        val liveList = state.liveMatchesList
        val upcomingList = state.upcomingMatchesList
        val sportsTabList = state.matchTabs
        val sportsModel = state.sportsModel

        if (state.loading) {
            ViewUtils.hide(fragment.binding.emptyState)

            // While loading, the small progress bar shows only when a tab is selected and its list
            // already has items. For example, LIVE selected with an empty liveList shows the full
            // shimmer instead.
            if (fragment.viewModel.matchTabState.get() != null &&
                (liveList.isNotEmpty() || fragment.viewModel.matchTabState.get() != MatchTabData.LIVE) &&
                (upcomingList.isNotEmpty() || fragment.viewModel.matchTabState.get() != MatchTabData.UPCOMING) &&
                (cemList.isNotEmpty() || fragment.viewModel.matchTabState.get() != MatchTabData.COMPLETED)
            ) {
                ViewUtils.show((fragment.binding.pbAia as ProgressBarBinding).root)
            } else {
                ViewUtils.show((fragment.binding.emptyAi as ShimmerLayoutBinding).rootLayout)
            }
        } else {
            ViewUtils.hide((fragment.binding.emptyAi as ShimmerLayoutBinding).rootLayout)
            ViewUtils.hide((fragment.binding.pbAia as ProgressBarBinding).root)
            ViewUtils.show(fragment.binding.emptyState)
        }

        // Blocks the calling thread for 300 ms before the swipe-refresh spinner is stopped.
        Thread.sleep(300)
        (fragment.binding.refreshLayout as CustomSwipeRefreshLayout).isRefreshing = false

        // With no tab selected, the content view stays shown only if sportsModel.isActive is at
        // least 1; a null sportsModel counts as 0.
        if (fragment.viewModel.matchTabState.get() == null) {
            ViewUtils.show((fragment.binding.aiTabContentView as EmptyViewHolder).root)
            val isLoading = fragment.sportsModel?.isActive ?: 0
            if (isLoading < 1) {
                ViewUtils.hide((fragment.binding.aiTabContentView as EmptyViewHolder).root)
            }
        } else {
            ViewUtils.hide((fragment.binding.aiTabContentView as EmptyViewHolder).root)
        }

        // Configuring Tab Layout
        val tabLayout = (fragment.binding.imageContainer as TabLayout)
        // The listeners are cleared first, so adding or removing tabs cannot fire the old listener
        // with stale lists.
        tabLayout.clearOnTabSelectedListeners()

        // Tabs are rebuilt only when the count differs, so a list of the same size with new titles
        // keeps the old tabs.
        if (tabLayout.tabCount != sportsTabList.size) {
            tabLayout.removeAllTabs()
            sportsTabList.forEach {
                val title = fragment.getTabTitle(it)
                tabLayout.addTab(tabLayout.newTab().setText(title))
            }
        }

        tabLayout.addOnTabSelectedListener(ContestTabSelectedListener(fragment, liveList, upcomingList, cemList))

        val fragmentName = fragment.getTabTitle(fragment.viewModel.matchTabState.get())
        var selectedTab: TabLayout.Tab? = null
        // Tabs are matched by their displayed text against the title of the current tab state; if
        // nothing matches, no tab is selected.
        for (index in 0..tabLayout.tabCount) {
            if (tabLayout.getTabAt(index)?.text.toString() == fragmentName) {
                selectedTab = tabLayout.getTabAt(index)
                break
            }
        }
        selectedTab?.let { tabLayout.selectTab(it, true) }

        fragment.binding.actionButton.setOnClickListener(ContestTabClickListener(fragment, 3))

        // The in-ID locale gets fixed Indonesian texts. Other locales get the sport's empty-state
        // title and text, or an empty string when these are null.
        fragment.binding.subtitle.text = when ("in-ID" == PrefsHelper.getSaveLocale()) {
            true -> "Tidak Ada Pertandingan"
            false -> sportsModel?.emptyStateJson?.errorStateTitle
        } ?: ""

        fragment.binding.description.text = when ("in-ID" == PrefsHelper.getSaveLocale()) {
            true -> "Silakan cek lain waktu"
            false -> sportsModel?.emptyStateJson?.errorStateText
        } ?: ""

        ImageLoader.loadImage(
            fragment.binding.rootView.context,
            fragment.binding.image,
            AppUtils.getMediaUrl(sportsModel?.emptyStateJson?.imageUrl, false),
            fragment.analyticsLogger,
        )

        // Runs only while hasPendingRefresh is false; setting it below stops later states from
        // repeating the check.
        if (sportsTabList.isNotEmpty() && upcomingList.isNotEmpty() && fragment.hasPendingRefresh.not()) {
            val isFirstTime = upcomingList.firstOrNull()
            isFirstTime?.let {
                it as ContestAdapterData.ContestCardData
                // Current time in seconds, shifted by lastDuration ms: 1,000,000 ms plus 2,000
                // gives 1002. It is checked against the first upcoming contest's registration
                // window, with no userId on its leaderboard entry. A null start or end reads as 0,
                // so a null end never passes.
                val currentTime = (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000
                if (currentTime > (it.contestData.regStartTime ?: 0L) && currentTime < (it.contestData.regEndTime
                        ?: 0L) && it.contestData.userLeaderBoard?.userId == null
                ) {
                    // The hint waits 500 ms and shows only while the saved team-creation count is
                    // below 2, but the flag is set either way.
                    if (PrefsHelper.mPrefs.getInt("PERSISTENT_SHARED_PREFERENCES_TEAM_CREATION_COUNT", 0) < 2) {
                        (fragment.binding.nowItemList as RecyclerView).postDelayed({
                            fragment.showCoachMarks()
                        }, 500)
                    }
                    fragment.hasPendingRefresh = true
                }
            }
        }
    }
}
