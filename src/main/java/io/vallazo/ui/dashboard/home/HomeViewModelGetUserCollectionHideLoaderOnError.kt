/*
 * Copies the given state with its first property set to false, leaving the rest unchanged.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState
import com.walletconnect.fz3


object HomeViewModelGetUserCollectionHideLoaderOnError : Function1<fz3, fz3> {
    override fun invoke(it: fz3) = it.copy(false)
}
