package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.g56
import com.walletconnect.h56
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Casts the response to g56, so any other h56 subtype throws ClassCastException here.
 */
internal class PlayerLeaderboardLoaded(private val playerLeaderboardResponse: h56) :
    (SimpleContext<d75>) -> d75 {
    // Sets the first state field to true and the second to the loaded list
    override fun invoke(context: SimpleContext<d75>): d75 = context.state.copy(
        true, (playerLeaderboardResponse as g56).a
    )
}
