/*
 * Copies the given state, setting its first property to true.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState
import com.walletconnect.fz3


object HomeViewModelGetUserCollectionShowLoader : Function1<fz3, fz3> {
    override fun invoke(it: fz3) = it.copy(true)
}
