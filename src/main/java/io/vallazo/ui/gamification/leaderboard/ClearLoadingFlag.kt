package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Used by finishLoading; yields the same state as ClearLoading.
 */
internal object ClearLoadingFlag : (SimpleContext<d75>) -> d75 {
    // Copy of the state with only the loading flag replaced (mask 254 keeps every other field).
    override fun invoke(ctx: SimpleContext<d75>): d75 =
        d75.a(ctx.state, false, null, null, null, null, null, null, 0, 254)
}
