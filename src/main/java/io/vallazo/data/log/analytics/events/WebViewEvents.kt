/*
 * Declares the web-view purchase and reward events, whose key is supplied at runtime, so each is a
 * data class rather than an object. The group's provideEventDestination returns an empty list, so
 * all routing comes from the list each subclass passes to the base constructor. BuyEventsAll
 * targets five destinations, and each single-destination variant targets one.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class WebViewEvents(eventKey: String, destinationList: List<EventDestination> = ArrayList()) :
    AnalyticsEventKey(eventKey, destinationList) {
    override fun provideEventDestination(): List<EventDestination> {
        return emptyList()
    }

    /**
     * As data classes, two instances are equal only when they are the same subclass with the same
     * key. BuyEventsAll("x") and BuyEventsMixPanel("x") are therefore not equal.
     */
    data class BuyEventsAll(val key: String) : WebViewEvents(
        key, mutableListOf(
            EventDestination.MIXPANEL, EventDestination.FIREBASE, EventDestination.FACEBOOK,
            EventDestination.APPSFLYER, EventDestination.CLEVERTAP
        )
    )

    data class BuyEventsMixPanel(val key: String) :
        WebViewEvents(key, listOf(EventDestination.MIXPANEL))

    data class BuyEventsFirebase(val key: String) :
        WebViewEvents(key, listOf(EventDestination.FIREBASE))

    data class BuyEventsAppsFlyer(val key: String) :
        WebViewEvents(key, listOf(EventDestination.APPSFLYER))

    data class BuyEventsFacebook(val key: String) :
        WebViewEvents(key, listOf(EventDestination.FACEBOOK))

    data class BuyEventsCleverTap(val key: String) :
        WebViewEvents(key, listOf(EventDestination.CLEVERTAP))

    /**
     * RewardsEvents targets the same set as BuyEventsAll except CLEVERTAP.
     */
    data class RewardsEvents(val key: String) :
        WebViewEvents(
            key, mutableListOf(
                EventDestination.MIXPANEL, EventDestination.FIREBASE, EventDestination.FACEBOOK,
                EventDestination.APPSFLYER
            )
        )
}
