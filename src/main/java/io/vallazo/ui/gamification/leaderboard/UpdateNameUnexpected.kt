/*
 * Handles any unmatched update-name result by clearing loading only, and it posts no side effect.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.d75

internal suspend fun SimpleSyntax<d75, *>.updateNameUnexpected() =
  reduce(ClearLoadingReducer)
