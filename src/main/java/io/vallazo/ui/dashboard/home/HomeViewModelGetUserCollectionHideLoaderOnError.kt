package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState


/**
 * Same transform as HideLoader: the first HomeViewState field becomes false.
 */
object HomeViewModelGetUserCollectionHideLoaderOnError : Function1<HomeViewState, HomeViewState> {
    override fun invoke(it: HomeViewState) = it.copy(false)
}
