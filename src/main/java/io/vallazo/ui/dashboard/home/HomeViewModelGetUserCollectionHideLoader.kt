/*
 * Copies the given state, setting its first property to false.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState
import com.walletconnect.fz3


object HomeViewModelGetUserCollectionHideLoader : Function1<fz3, fz3> {
    override fun invoke(it: fz3) = it.copy(false)
}
