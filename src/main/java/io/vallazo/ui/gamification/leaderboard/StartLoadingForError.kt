package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Same copy as StartLoadingForClear and StartLoadingForDone; only the calling step differs.
 */
internal object StartLoadingForError : (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    // Sets the first state field to true, the rest stays
    override fun invoke(context: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState = context.state.copy(
        true
    )
}
