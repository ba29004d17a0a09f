package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.g56
import com.walletconnect.h56
import com.walletconnect.i78

/**
 * Casts the response to g56, so any other h56 subtype throws ClassCastException here.
 */
internal class PlayerLeaderboardLoaded(private val playerLeaderboardResponse: h56) :
    (i78<d75>) -> d75 {
    // Sets the first state field to true and the second to the loaded list
    override fun invoke(context: i78<d75>): d75 = context.a.copy(
        true, (playerLeaderboardResponse as g56).a
    )
}
