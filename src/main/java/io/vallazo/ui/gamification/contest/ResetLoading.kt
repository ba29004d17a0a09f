package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Passes true as the first field; clearLoading uses false with the same mask.
 */
suspend fun s78<aj1>.resetLoading() {
    // Copy of the state with only the first field replaced (mask 62 keeps the rest)
    reduce { aj1.a(a, true, null, null, null, null, null, 62) }
}
