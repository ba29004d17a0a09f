package io.vallazo.ui.gamification.contest

import com.walletconnect.i78
import com.walletconnect.ii1

/**
 * Identical to ClearMatchesLoadingReducer except that the loading flag becomes true.
 */
internal object SetLiveLoadingReducer :
    Function1<i78<ii1>, ii1> {
    // Copies the state, replacing only the loading flag
    override fun invoke(ctx: i78<ii1>): ii1 = ii1.a(
        ctx.a, true, null, null, null, null, 30,
    )
}
