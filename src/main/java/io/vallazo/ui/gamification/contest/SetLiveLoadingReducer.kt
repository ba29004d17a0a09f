package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.ii1

/**
 * Identical to ClearMatchesLoadingReducer except that the loading flag becomes true.
 */
internal object SetLiveLoadingReducer :
    Function1<SimpleContext<ii1>, ii1> {
    // Copies the state, replacing only the loading flag
    override fun invoke(ctx: SimpleContext<ii1>): ii1 = ii1.a(
        ctx.state, true, null, null, null, null, 30,
    )
}
