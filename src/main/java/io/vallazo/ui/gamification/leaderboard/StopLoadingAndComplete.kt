package io.vallazo.ui.gamification.leaderboard

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.d75
import com.walletconnect.x65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * The state is reduced before x65 is posted, so the effect follows the state change.
 */
internal suspend fun SimpleSyntax<d75, LeaderboardActivitySideEffect>.stopLoadingAndComplete() {
    reduce(StopLoading)
    postSideEffect(x65)
}
