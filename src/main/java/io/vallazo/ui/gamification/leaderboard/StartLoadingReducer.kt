package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78

/**
 * Returns a copy of the state with only loading set to true.
 */
internal object StartLoadingReducer :
    (i78<d75>) -> d75 {
    override fun invoke(reduce: i78<d75>): d75 =
        with(reduce) { a.copy(loading = true) }
}
