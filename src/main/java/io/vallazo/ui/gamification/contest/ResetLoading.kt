package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Passes true as the first field; clearLoading uses false with the same mask.
 */
suspend fun SimpleSyntax<ContestTabViewState, *>.resetLoading() {
    // Copy of the state with only the first field replaced (mask 62 keeps the rest)
    reduce { state.copy(loading = true) }
}
