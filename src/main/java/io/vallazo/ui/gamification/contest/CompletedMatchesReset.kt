package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<aj1, *>.resetCompletedMatches() {
    // Any loaded data stays in place; only the loading flag changes.
    reduce(CompletedMatchesResetReducer)
}
