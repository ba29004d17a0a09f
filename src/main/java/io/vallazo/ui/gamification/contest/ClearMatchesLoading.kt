package io.vallazo.ui.gamification.contest

import com.walletconnect.ii1
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun s78<ii1>.clearMatchesLoading() {
    // Passes the shared reducer object, so no reducer is allocated per call.
    reduce(ClearMatchesLoadingReducer)
}
