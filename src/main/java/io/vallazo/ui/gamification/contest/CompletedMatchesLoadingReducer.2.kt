package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object CompletedMatchesLoadingReducer : (SimpleContext<aj1>) -> aj1 {
    /**
     * Clears only the loading flag and copies every other state field unchanged.
     */
    override fun invoke(ctx: SimpleContext<aj1>): aj1 = ctx.state.copy(loading = false)
}
