package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Same effect as StartLoadingReducer: copies state, setting loading true.
 */
internal object StartLoadingReducer2 :
    (SimpleContext<d75>) -> d75 {
    override fun invoke(reduce: SimpleContext<d75>): d75 =
        with(reduce) { state.copy(loading = true) }
}
