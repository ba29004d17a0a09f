package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Returns a copy of the state with only loading set to true.
 */
internal object StartLoadingReducer :
    (SimpleContext<d75>) -> d75 {
    override fun invoke(reduce: SimpleContext<d75>): d75 =
        with(reduce) { state.copy(loading = true) }
}
