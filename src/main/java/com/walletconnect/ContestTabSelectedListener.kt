package com.walletconnect

import com.google.android.material.tabs.TabLayout
import io.vallazo.ui.gamification.contest.ContestAdapterData
import io.vallazo.ui.gamification.contest.ContestTabFragment

/**
 * The live / upcoming / completed tabs of the contests tab: a selected tab shows its list of this
 * state, found by the tab's title.
 */
class ContestTabSelectedListener(
    private val fragment: ContestTabFragment,
    private val liveList: List<ContestAdapterData>,
    private val upcomingList: List<ContestAdapterData>,
    private val completedList: List<ContestAdapterData>,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.updateMatchList(
            fragment.getMatchTabDataFromText(tab.text.toString()),
            liveList.filterIsInstance<ContestAdapterData.ContestCardData>(),
            upcomingList.filterIsInstance<ContestAdapterData.ContestCardData>(),
            completedList.filterIsInstance<ContestAdapterData.ContestCardData>(),
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
