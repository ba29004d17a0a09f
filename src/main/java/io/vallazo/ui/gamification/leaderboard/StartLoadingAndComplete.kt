package io.vallazo.ui.gamification.leaderboard

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.d75
import com.walletconnect.x65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Posts the same x65 as stopLoadingAndComplete, but with a different reducer applied first.
 */
internal suspend fun SimpleSyntax<d75, LeaderboardActivitySideEffect>.startLoadingAndComplete() {
    reduce(StartLoadingForDone)
    postSideEffect(x65)
}
