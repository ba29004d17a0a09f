/*
 * Applies the ClearLoading reducer to the leaderboard state in a single reduce step.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, *>.clearLoadingState() {
    reduce(ClearLoading)
}
