package io.vallazo.ui.dashboard.home

import com.walletconnect.fz3

/**
 * Reducer for results that are neither g56, e56 nor f56.c.
 */
internal object ClearLoadingStateForOther : (fz3) -> fz3 {
    override fun invoke(p1: fz3): fz3 {
        // Copy of the state with only the first flag set to false
        return fz3.a(p1, false, false, false, 0, null, 30)
    }
}
