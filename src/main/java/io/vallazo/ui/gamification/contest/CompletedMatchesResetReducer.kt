package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.i78

internal object CompletedMatchesResetReducer : (i78<aj1>) -> aj1 {
    /**
     * Clears only the loading flag. All other state fields are kept unchanged.
     */
    override fun invoke(ctx: i78<aj1>): aj1 = ctx.a.copy(loading = false)
}
