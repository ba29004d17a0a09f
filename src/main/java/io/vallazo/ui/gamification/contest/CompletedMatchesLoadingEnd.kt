package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Ends the loading state that began before the completed-matches request.
 */
internal suspend fun s78<aj1>.resetCompletedMatchesLoading() {
    reduce(CompletedMatchesLoadingReducer)
}
