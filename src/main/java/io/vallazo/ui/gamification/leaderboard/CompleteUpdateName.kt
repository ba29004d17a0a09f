package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.x65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Loading is cleared before x65 is posted as-is, carrying no data.
 */
private suspend fun SimpleSyntax<d75, LeaderboardActivitySideEffect>.completeUpdateName() {
    reduce(UpdateNameLoadingOffReducer)
    postSideEffect(x65)
}
