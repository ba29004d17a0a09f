package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.ApiResult
import com.walletconnect.Success
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Casts the response to Success, so any other ApiResult subtype throws ClassCastException here.
 */
internal class PlayerLeaderboardLoaded(private val playerLeaderboardResponse: ApiResult<*>) :
    (SimpleContext<d75>) -> d75 {
    // Sets the first state field to true and the second to the loaded list
    override fun invoke(context: SimpleContext<d75>): d75 = context.state.copy(
        true, (playerLeaderboardResponse as Success).data
    )
}
