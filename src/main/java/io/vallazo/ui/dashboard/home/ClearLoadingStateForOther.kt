package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState


/**
 * Reducer for results that are neither Success, ErrorResult nor CommonResults.sessionExpired.
 */
internal object ClearLoadingStateForOther : (HomeViewState) -> HomeViewState {
    override fun invoke(p1: HomeViewState): HomeViewState {
        // Copy of the state with only loading set to false
        return p1.copy(loading = false)
    }
}
