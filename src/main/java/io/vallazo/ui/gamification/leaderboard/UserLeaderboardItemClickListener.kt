/*
 * Passes a tapped team to the activity along with the match, prize and prize-claimed flag, read
 * from the view state given at construction when the click happens. The clicked index is not used.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState

import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import com.walletconnect.d75

/**
 * Handles clicks on the entries of the user's own leaderboard teams list.
 */
class UserLeaderboardItemClickListener(private val activity: LeaderBoardActivity, private val viewState: d75) :
    (UserLeaderboardResponseModel, Int) -> Unit {
    override fun invoke(item: UserLeaderboardResponseModel, index: Int) {
        activity.onUserTeamClicked(
            item,
            viewState.matchListResponseModel,
            viewState.prize,
            viewState.isPrizeClaimed
        )
    }
}
