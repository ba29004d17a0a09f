package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Used by reportError so a failed request does not leave loading set.
 */
internal object SetLoadingFalse : (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    // Copy of the state with only the loading flag replaced (mask 254 keeps every other field).
    override fun invoke(ctx: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState =
        ctx.state.copy(loading = false)
}
