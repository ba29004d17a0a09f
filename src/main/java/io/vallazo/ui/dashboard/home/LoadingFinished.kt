package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState


/**
 * Only loading changes. The copy keeps every other field of the previous state.
 */
object LoadingFinished : (HomeViewState) -> HomeViewState {
    override fun invoke(prevState: HomeViewState): HomeViewState =
        prevState.copy(loading = false)
}
