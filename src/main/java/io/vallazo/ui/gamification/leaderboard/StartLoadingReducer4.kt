package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78

/**
 * Produces the current state with loading true; other fields kept.
 */
internal object StartLoadingReducer4 :
    (i78<d75>) -> d75 {
    override fun invoke(reduce: i78<d75>): d75 =
        with(reduce) { a.copy(loading = true) }
}
