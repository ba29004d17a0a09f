package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState


/**
 * copy(true) sets the first HomeViewState constructor field, turning the loader on.
 */
object HomeViewModelGetUserCollectionShowLoader : Function1<HomeViewState, HomeViewState> {
    override fun invoke(it: HomeViewState) = it.copy(true)
}
