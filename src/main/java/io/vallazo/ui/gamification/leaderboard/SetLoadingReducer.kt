/*
 * Copies the current state with loading set to true, the counterpart of ClearLoadingReducer, which
 * sets it back.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.d75

internal object SetLoadingReducer : (SimpleContext<d75>) -> d75 { override fun invoke(context: SimpleContext<d75>): d75 = context.state.copy(loading = true) }
