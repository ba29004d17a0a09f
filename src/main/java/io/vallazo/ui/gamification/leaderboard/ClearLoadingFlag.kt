package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Used by finishLoading; yields the same state as ClearLoading.
 */
internal object ClearLoadingFlag : (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    // Copy of the state with only the loading flag replaced (mask 254 keeps every other field).
    override fun invoke(ctx: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState =
        ctx.state.copy(loading = false)
}
