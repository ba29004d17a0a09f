package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState

import com.walletconnect.AdapterData
import com.walletconnect.fz3
import com.walletconnect.yy3


/**
 * Puts the list given at construction into every state it copies.
 */
internal class ResumeLoadState(private val dataList: List<yy3>) : (fz3) -> fz3 {
    // Copy of the state with loading set to false and the list replaced
    override fun invoke(p1: HomeViewState): HomeViewState = p1.copy(loading = false, adapterData = dataList)
}
