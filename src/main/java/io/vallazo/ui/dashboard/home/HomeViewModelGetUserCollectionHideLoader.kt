package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState


/**
 * Sets the first HomeViewState field to false, which hides the loader.
 */
object HomeViewModelGetUserCollectionHideLoader : Function1<HomeViewState, HomeViewState> {
    override fun invoke(it: HomeViewState) = it.copy(false)
}
