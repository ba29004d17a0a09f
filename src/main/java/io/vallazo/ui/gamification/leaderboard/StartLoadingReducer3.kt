package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Copies the current state, changing nothing but loading to true.
 */
internal object StartLoadingReducer3 :
    (SimpleContext<d75>) -> d75 {
    override fun invoke(reduce: SimpleContext<d75>): d75 =
        with(reduce) { state.copy(loading = true) }
}
