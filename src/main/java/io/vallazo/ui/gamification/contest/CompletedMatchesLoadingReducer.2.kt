package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.i78

internal object CompletedMatchesLoadingReducer : (i78<aj1>) -> aj1 {
    /**
     * Clears only the loading flag and copies every other state field unchanged.
     */
    override fun invoke(ctx: i78<aj1>): aj1 = ctx.a.copy(loading = false)
}
