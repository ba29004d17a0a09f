package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.i78

internal object MatchContestLoadingReducer : (i78<aj1>) -> aj1 {
    /**
     * Turns loading on; the other reducers in this package turn it off.
     */
    override fun invoke(ctx: i78<aj1>): aj1 = ctx.a.copy(loading = true)
}
