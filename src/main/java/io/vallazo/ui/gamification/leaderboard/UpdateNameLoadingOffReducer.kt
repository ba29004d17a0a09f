package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * This is shared by the request, error and completion paths to clear the loading flag.
 */
internal object UpdateNameLoadingOffReducer : (SimpleContext<d75>) -> d75 {
    override fun invoke(context: SimpleContext<d75>): d75 = context.state.copy(false)
}
