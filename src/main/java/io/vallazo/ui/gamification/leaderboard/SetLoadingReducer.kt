package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Returns a copy of the state with loading set to true and other fields unchanged.
 */
internal object SetLoadingReducer : (SimpleContext<LeaderBoardScreenViewState>) -> LeaderBoardScreenViewState { override fun invoke(context: SimpleContext<LeaderBoardScreenViewState>): LeaderBoardScreenViewState = context.state.copy(loading = true) }
