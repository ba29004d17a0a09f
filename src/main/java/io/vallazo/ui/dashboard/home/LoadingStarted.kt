/*
 * Reducer that copies the previous state with loading set true.
 */
package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState
import com.walletconnect.fz3


object LoadingStarted : (fz3) -> fz3 {
    override fun invoke(prevState: fz3): fz3 =
        prevState.copy(loading = true)
}
