package io.vallazo.ui.user

import com.walletconnect.gw6

/**
 * Implements the handleLogout logic for PrivateProfileViewModel.
 */
internal suspend fun PrivateProfileViewModel.handleLogoutEvent() {
    // Posts gw6 itself, with no constructor call or payload.
    postSingleViewEvent(gw6)
}
