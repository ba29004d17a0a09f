package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object MatchContestLoadingReducer : (SimpleContext<aj1>) -> aj1 {
    /**
     * Turns loading on; the other reducers in this package turn it off.
     */
    override fun invoke(ctx: SimpleContext<aj1>): aj1 = ctx.state.copy(loading = true)
}
