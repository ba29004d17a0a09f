package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Reducer used by setLoadingState; an object, since it needs no per-call data.
 */
internal object SetLoadingTrue : (SimpleContext<d75>) -> d75 {
    // Copy of the state with only the loading flag replaced (mask 254 keeps every other field).
    override fun invoke(ctx: SimpleContext<d75>): d75 =
        d75.a(ctx.state, true, null, null, null, null, null, null, 0, 254)
}
