package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Applied by startLoadingAndComplete before it posts the LeaderBoardScreenViewSideEffect.LoadingDone side effect.
 */
internal object StartLoadingForDone : (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    // Sets the first state field to true, the rest stays
    override fun invoke(context: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState = context.state.copy(
        true
    )
}
