package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.x65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Loading is cleared first, then x65.a is posted.
 */
internal suspend fun SimpleSyntax<d75, LeaderboardActivitySideEffect>.finishLoading() {
    reduce(ClearLoadingFlag)
    postSideEffect(x65.a)
}
