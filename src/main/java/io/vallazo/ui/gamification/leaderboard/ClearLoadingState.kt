package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Ends loading without posting any side effect, unlike reportError and finishLoading.
 */
internal suspend fun s78<d75>.clearLoadingState() {
    reduce(ClearLoading)
}
