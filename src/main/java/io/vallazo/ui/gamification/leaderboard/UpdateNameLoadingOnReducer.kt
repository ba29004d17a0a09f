package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * copy(true) sets the first parameter of d75. The Off reducer sets it false.
 */
internal object UpdateNameLoadingOnReducer : (SimpleContext<d75>) -> d75 {
    override fun invoke(context: SimpleContext<d75>): d75 = context.state.copy(true)
}
