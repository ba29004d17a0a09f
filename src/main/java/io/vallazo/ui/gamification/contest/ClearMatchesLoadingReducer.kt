package io.vallazo.ui.gamification.contest

import com.walletconnect.i78
import com.walletconnect.ii1

/**
 * Builds the same state as ClearCompletedLoadingReducer and, being stateless, is one shared
 * object.
 */
internal object ClearMatchesLoadingReducer :
    Function1<i78<ii1>, ii1> {
    // Copies the state, replacing only the loading flag
    override fun invoke(ctx: i78<ii1>): ii1 = ii1.a(
        ctx.a, false, null, null, null, null, 30,
    )
}
