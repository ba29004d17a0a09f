package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78

/**
 * Applied by startLoadingAndComplete before it posts the x65 side effect.
 */
internal object StartLoadingForDone : (i78<d75>) -> d75 {
    // Sets the first state field to true, the rest stays
    override fun invoke(context: i78<d75>): d75 = context.a.copy(
        true
    )
}
