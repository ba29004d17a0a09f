package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel

/**
 * Given the fully merged list, not just the newest page, because the list in state is replaced
 * wholesale.
 */
internal class SetMatchLeaderboard(
    private val finalList: List<MatchLeaderboardResponseModel>
) : (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    // Copy of the state replacing the loading flag and the match leaderboard list (mask 250).
    override fun invoke(ctx: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState =
        ctx.state.copy(loading = false, matchLeaderboardList = finalList)
}
