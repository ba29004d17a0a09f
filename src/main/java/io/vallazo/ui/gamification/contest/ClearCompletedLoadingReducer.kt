package io.vallazo.ui.gamification.contest

import com.walletconnect.i78
import com.walletconnect.ii1

/**
 * It holds no fields, so one shared object serves every clearCompletedLoading call.
 */
internal object ClearCompletedLoadingReducer :
    Function1<i78<ii1>, ii1> {
    // Copies the state, replacing only the loading flag
    override fun invoke(ctx: i78<ii1>): ii1 = ii1.a(
        ctx.a, false, null, null, null, null, 30,
    )
}
