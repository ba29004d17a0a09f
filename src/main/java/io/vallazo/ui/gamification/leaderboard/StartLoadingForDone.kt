package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Applied by startLoadingAndComplete before it posts the x65 side effect.
 */
internal object StartLoadingForDone : (SimpleContext<d75>) -> d75 {
    // Sets the first state field to true, the rest stays
    override fun invoke(context: SimpleContext<d75>): d75 = context.state.copy(
        true
    )
}
