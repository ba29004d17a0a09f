package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun s78<aj1>.resetCompletedMatches() {
    // Any loaded data stays in place; only the loading flag changes.
    reduce(CompletedMatchesResetReducer)
}
