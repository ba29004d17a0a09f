package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Produces the current state with loading true; other fields kept.
 */
internal object StartLoadingReducer4 :
    (SimpleContext<d75>) -> d75 {
    override fun invoke(reduce: SimpleContext<d75>): d75 =
        with(reduce) { state.copy(loading = true) }
}
