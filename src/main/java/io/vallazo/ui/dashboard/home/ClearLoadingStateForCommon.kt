package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState


/**
 * State reducer used when the repository result is CommonResults.sessionExpired, before logout.
 */
internal object ClearLoadingStateForCommon : (HomeViewState) -> HomeViewState {
    override fun invoke(p1: HomeViewState): HomeViewState {
        // Copy of the state with only loading set to false
        return p1.copy(loading = false)
    }

}
