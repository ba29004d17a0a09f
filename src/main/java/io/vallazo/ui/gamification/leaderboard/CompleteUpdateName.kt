package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.d75
import com.walletconnect.s78
import com.walletconnect.x65
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Loading is cleared before x65 is posted as-is, carrying no data.
 */
private suspend fun s78<d75>.completeUpdateName() {
    reduce(UpdateNameLoadingOffReducer)
    postSideEffect(x65)
}
