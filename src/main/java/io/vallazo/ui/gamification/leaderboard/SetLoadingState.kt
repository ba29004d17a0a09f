/*
 * Sets loading to true through SetLoadingTrue, which copies state and leaves every other field
 * unchanged.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<LeaderBoardScreenViewState, *>.setLoadingState() {
    reduce(SetLoadingTrue)
}
