package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Returns a copy of the current state with only loading set to false.
 */
internal object ClearLoadingReducer :
  (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState {
    override fun invoke(context: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState = context.state.copy(loading = false)
  }
