package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78
import com.walletconnect.ApiResult
import com.walletconnect.Success

/**
 * Casts the response to Success, so any other ApiResult subtype throws ClassCastException here.
 */
internal class PlayerLeaderboardLoaded(private val playerLeaderboardResponse: ApiResult<*>) :
    (i78<d75>) -> d75 {
    // Sets the first state field to true and the second to the loaded list
    override fun invoke(context: i78<d75>): d75 = context.a.copy(
        true, (playerLeaderboardResponse as Success).data
    )
}
