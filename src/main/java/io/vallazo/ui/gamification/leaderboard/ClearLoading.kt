package io.vallazo.ui.gamification.leaderboard

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Only reduces state and, unlike the sibling steps, posts no side effect.
 */
internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, *>.clearLoading() {
    reduce(StartLoadingForClear)
}
