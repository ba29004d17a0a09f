package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Idempotent, since applying it to a state already set leaves it unchanged.
 */
internal object StartLoadingForClear : (SimpleContext<d75>) -> d75 {
    // Sets the first state field to true, the rest stays
    override fun invoke(context: SimpleContext<d75>): d75 = context.state.copy(
        true
    )
}
