/*
 * Defines the login, logout and account-deletion analytics events as singleton objects with fixed
 * keys. provideEventDestination names Mixpanel and Firebase for all of them, while LoginSuccess
 * and LoginLogout also hand extra destinations to AnalyticsEventKey.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class LoginEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
) : AnalyticsEventKey(eventKey, destinationList) {
    override fun provideEventDestination(): List<EventDestination> = listOf(
        EventDestination.MIXPANEL,
        EventDestination.FIREBASE
    )

    object LoginScreenViewed: LoginEvents("login_screen_viewed")
    object LoginButtonTapped: LoginEvents("login_button_tapped")
    object LoginWalletConnected: LoginEvents("login_wallet_connected")
    object LoginWalletSignatureComplete: LoginEvents("login_wallet_signature_complete")
    /**
     * Passes Facebook, AppsFlyer and CleverTap to AnalyticsEventKey. How they combine with the fixed pair is
     * decided there.
     */
    object LoginSuccess: LoginEvents("login_success", listOf(EventDestination.FACEBOOK,EventDestination.APPSFLYER,EventDestination.CLEVERTAP))
    object LoginFailed: LoginEvents("login_failed")
    object LoginCancelled: LoginEvents("login_cancelled")
    /**
     * This key lacks the login_ prefix, as do the logout and delete_account keys below.
     */
    object LoginRootedDevice: LoginEvents("rooted_device")
    /**
     * Passes only Facebook as an extra destination, a narrower set than LoginSuccess.
     */
    object LoginLogout: LoginEvents("logout", listOf(EventDestination.FACEBOOK))
    object LoginDelete: LoginEvents("delete_account")
}
