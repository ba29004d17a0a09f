/*
 * Marks the screen as loading by reducing the current state through SetLoadingReducer.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.d75

internal suspend fun SimpleSyntax<d75, *>.setLoadingIntent() =
  reduce(SetLoadingReducer)
