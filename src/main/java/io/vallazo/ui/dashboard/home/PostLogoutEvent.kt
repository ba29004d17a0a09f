package io.vallazo.ui.dashboard.home

import com.walletconnect.qy3

/**
 * Sends qy3.a as a one-shot view event rather than as state.
 */
internal suspend fun HomeViewModel.postLogoutEvent() {
    postSingleViewEvent(qy3.a)
}
