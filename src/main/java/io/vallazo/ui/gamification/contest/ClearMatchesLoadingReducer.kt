package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.ii1

/**
 * Builds the same state as ClearCompletedLoadingReducer and, being stateless, is one shared
 * object.
 */
internal object ClearMatchesLoadingReducer :
    Function1<SimpleContext<ii1>, ii1> {
    // Copies the state, replacing only the loading flag
    override fun invoke(ctx: SimpleContext<ii1>): ii1 = ii1.a(
        ctx.state, false, null, null, null, null, 30,
    )
}
