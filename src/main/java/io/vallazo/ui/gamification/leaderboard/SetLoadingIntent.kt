package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Sets only loading to true. The handlers in this package clear it again.
 */
internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, *>.setLoadingIntent() =
  reduce(SetLoadingReducer)
