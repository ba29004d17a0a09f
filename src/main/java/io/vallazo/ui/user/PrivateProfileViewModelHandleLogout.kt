package io.vallazo.ui.user

import com.walletconnect.PrivateProfileLogout


/**
 * Implements the handleLogout logic for PrivateProfileViewModel.
 */
internal suspend fun PrivateProfileViewModel.handleLogoutEvent() {
    // Posts PrivateProfileLogout itself, with no constructor call or payload.
    postSingleViewEvent(PrivateProfileLogout)
}
