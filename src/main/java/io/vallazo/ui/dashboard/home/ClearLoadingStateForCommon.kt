package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeViewState
import com.walletconnect.fz3


/**
 * State reducer used when the repository result is CommonResults.sessionExpired, before logout.
 */
internal object ClearLoadingStateForCommon : (fz3) -> fz3 {
    override fun invoke(p1: fz3): fz3 {
        // Copy of the state with only loading set to false
        return p1.copy(loading = false)
    }

}
