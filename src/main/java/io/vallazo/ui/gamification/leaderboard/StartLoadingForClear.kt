package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Idempotent, since applying it to a state already set leaves it unchanged.
 */
internal object StartLoadingForClear : (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    // Sets the first state field to true, the rest stays
    override fun invoke(context: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState = context.state.copy(
        true
    )
}
