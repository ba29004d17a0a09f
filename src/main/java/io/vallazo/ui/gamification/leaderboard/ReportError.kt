package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.w65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ErrorResult

/**
 * Loading is cleared before the side effect built from response.b is posted.
 */
internal suspend fun SimpleSyntax<d75, LeaderboardActivitySideEffect>.reportError(response: ErrorResult) {
    reduce(SetLoadingFalse)
    postSideEffect(w65(response.b))
}
