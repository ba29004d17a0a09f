package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78

/**
 * Used by finishLoading; yields the same state as ClearLoading.
 */
internal object ClearLoadingFlag : (i78<d75>) -> d75 {
    // Copy of the state with only the loading flag replaced (mask 254 keeps every other field).
    override fun invoke(ctx: i78<d75>): d75 =
        d75.a(ctx.a, false, null, null, null, null, null, null, 0, 254)
}
