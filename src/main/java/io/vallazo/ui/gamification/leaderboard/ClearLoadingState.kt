package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Ends loading without posting any side effect, unlike reportError and finishLoading.
 */
internal suspend fun SimpleSyntax<d75, *>.clearLoadingState() {
    reduce(ClearLoading)
}
