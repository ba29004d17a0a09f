package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.i78

/**
 * Copies the current state, changing nothing but loading to true.
 */
internal object StartLoadingReducer3 :
    (i78<d75>) -> d75 {
    override fun invoke(reduce: i78<d75>): d75 =
        with(reduce) { a.copy(loading = true) }
}
