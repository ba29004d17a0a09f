/*
 * Ends a successful name update: loading is cleared first, then an UpdateProfileName side effect
 * carries the type and new user name to whoever observes the container's side effects.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, in LeaderBoardScreenViewSideEffect.UpdateProfileName>.sendProfileNameUpdate(type: String, userName: String) {
    reduce(ClearLoadingReducer)
  val sideEffect = LeaderBoardScreenViewSideEffect.UpdateProfileName(type, userName)
  postSideEffect(sideEffect)
}
