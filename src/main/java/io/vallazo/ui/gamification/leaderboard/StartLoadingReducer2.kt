package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78

/**
 * Same effect as StartLoadingReducer: copies state, setting loading true.
 */
internal object StartLoadingReducer2 :
    (i78<d75>) -> d75 {
    override fun invoke(reduce: i78<d75>): d75 =
        with(reduce) { a.copy(loading = true) }
}
