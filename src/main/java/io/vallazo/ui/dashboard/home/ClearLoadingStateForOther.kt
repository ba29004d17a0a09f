package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState
import com.walletconnect.fz3


/**
 * Reducer for results that are neither Success, ErrorResult nor CommonResults.sessionExpired.
 */
internal object ClearLoadingStateForOther : (fz3) -> fz3 {
    override fun invoke(p1: fz3): fz3 {
        // Copy of the state with only loading set to false
        return p1.copy(loading = false)
    }
}
