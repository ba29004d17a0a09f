package io.vallazo.ui.gamification.leaderboard

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Only reduces state and, unlike the sibling steps, posts no side effect.
 */
internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, *>.clearLoading() {
    reduce(StartLoadingForClear)
}

/**
 * Yields the same state as SetLoadingFalse and ClearLoadingFlag.
 */
internal object ClearLoading : (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    // Copy of the state with only the loading flag replaced (mask 254 keeps every other field).
    override fun invoke(ctx: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState =
        ctx.state.copy(loading = false)
}
