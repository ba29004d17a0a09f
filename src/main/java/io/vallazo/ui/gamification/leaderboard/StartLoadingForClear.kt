package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78

/**
 * Idempotent, since applying it to a state already set leaves it unchanged.
 */
internal object StartLoadingForClear : (i78<d75>) -> d75 {
    // Sets the first state field to true, the rest stays
    override fun invoke(context: i78<d75>): d75 = context.a.copy(
        true
    )
}
