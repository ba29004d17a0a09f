package io.vallazo.ui.gamification.contest

import com.walletconnect.ii1
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Runs after every completed-games fetch, whatever result type came back.
 */
internal suspend fun s78<ii1>.clearCompletedLoading() {
    reduce(ClearCompletedLoadingReducer)
}
