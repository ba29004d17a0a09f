package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import com.walletconnect.ApiResult
import com.walletconnect.Success
import io.vallazo.ui.gamification.data.PlayersResponse
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Casts the response to g56, so any other h56 subtype throws ClassCastException here.
 */
internal class PlayerLeaderboardLoaded(private val playerLeaderboardResponse: ApiResult<*>) :
    (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    // Sets the first state field to true and the second to the loaded list
    override fun invoke(context: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState = context.state.copy(
        true, (playerLeaderboardResponse as Success<*>).data as List<PlayersResponse>
    )
}
