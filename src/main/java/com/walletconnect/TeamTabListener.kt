/*
 * Turns a tab selection on the leaderboard into one of the user's teams and asks the activity to
 * show that team's squad, with the screen state and the time given when the listener was made.
 */
package com.walletconnect

import com.google.android.material.tabs.TabLayout
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity

/** The tabs of the user's teams on the leaderboard: a selected tab shows that team's squad. */
class TeamTabListener(
    private val activity: LeaderBoardActivity,
    private val state: LeaderBoardScreenViewState,
    private val teams: List<UserLeaderboardResponseModel?>,
    private val nowInSeconds: Long,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tab positions count only non-null teams with a squad name: for [A, null, B without a
        // name, C], tab 1 is C; a position past the end does nothing.
        val team = teams.filterNotNull().filter { it.squadName != null }.getOrNull(tab.position) ?: return
        activity.showSquad(state, team.squadList, team.playInstance, nowInSeconds, tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
