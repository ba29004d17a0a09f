package io.vallazo.ui.dashboard.home

import com.walletconnect.HomeLogoutEvent


/**
 * Sends HomeLogoutEvent as a one-shot view event rather than as state.
 */
internal suspend fun HomeViewModel.postLogoutEvent() {
    postSingleViewEvent(HomeLogoutEvent)
}
