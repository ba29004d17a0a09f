/*
 * Matches leaderboard rows whose userId equals that of the first entry in
 * userLeaderboardsResponseModel. It reads state on every call rather than capturing it, and
 * appendMatchLeaderboard only applies it when that list is non-empty.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel

internal class IsSameUserPredicate(
    private val intent: SimpleSyntax<LeaderBoardScreenViewState, *>
) : (MatchLeaderboardResponseModel) -> Boolean {
    override fun invoke(it: MatchLeaderboardResponseModel): Boolean =
        it.userId == intent.state.userLeaderboardsResponseModel?.firstOrNull()?.userId
}
