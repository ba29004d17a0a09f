package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.s78
import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Only reduces state and, unlike the sibling steps, posts no side effect.
 */
internal suspend fun s78<d75>.clearLoading() {
    reduce(StartLoadingForClear)
}
