package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * This only turns loading on. It stays on until one of the three Off paths runs.
 */
private suspend fun s78<d75>.startUpdateName() {
    reduce(UpdateNameLoadingOnReducer)
}
