package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Marks loading before a request, keeping all other state fields unchanged.
 */
internal suspend fun s78<d75>.setLoadingState() {
    reduce(SetLoadingTrue)
}
