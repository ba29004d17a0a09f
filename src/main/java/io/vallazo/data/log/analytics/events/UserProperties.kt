/*
 * Declares the user-property keys, routed to Mixpanel, Firebase and CleverTap through
 * provideEventDestination. No member passes a per-event list, so each one keeps the default empty
 * ArrayList.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class UserProperties(eventKey: String, destinationList: List<EventDestination> = ArrayList()) :
    AnalyticsEventKey(eventKey, destinationList) {

    override fun provideEventDestination(): List<EventDestination> {
        return mutableListOf(EventDestination.MIXPANEL, EventDestination.FIREBASE, EventDestination.CLEVERTAP)
    }

    object UserId : UserProperties("user_id")

    /**
     * UserProperty and LoggedInUserProperty pass the same key string, so code that tells them
     * apart has to match on the object type, not the key.
     */
    object UserProperty : UserProperties("")

    object LoggedInUserProperty : UserProperties("")

    object IsLoggedIn : UserProperties("is_logged_in")

    object NotificationEnabled : UserProperties("notification_enabled")

    object WalletConnected : UserProperties("wallet_connected")

}
