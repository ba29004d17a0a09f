/*
 * Merges a fetched page of match leaderboard rows into screen state. NEXT_PAGE appends the page to
 * the current list, and any other action starts from an empty list. Rows sharing the userId of the
 * first user leaderboard entry are then removed. One reduce stores the list and clears loading.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.Success
import com.walletconnect.g56

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, *>.appendMatchLeaderboard(
    action: LeaderBoardActivityViewModel.LeaderboardLoadAction,
    response: g56<List<MatchLeaderboardResponseModel>>,
    viewModel: LeaderBoardActivityViewModel
) {
    val stateLeaderboard = if (action == LeaderBoardActivityViewModel.LeaderboardLoadAction.NEXT_PAGE) {
        ArrayList(state.matchLeaderboardList)
    } else {
        ArrayList<MatchLeaderboardResponseModel>()
    }
    val finalList = ArrayList<MatchLeaderboardResponseModel>().apply {
        addAll(stateLeaderboard)
        addAll(response.data)
    }
    if (!state.userLeaderboardsResponseModel.isNullOrEmpty()) {
        finalList.removeIf(IsSameUserPredicate(this))
    }
    // Example: 30 held rows plus a 12-row page give 42 rows, and since 12 < 30 nextPageInFlight is
    // set to true.
    if (response.data.size < 30) {
        viewModel.nextPageInFlight.set(true)
    }
    reduce(SetMatchLeaderboard(finalList))
}
