/*
 * Declares the screen-view analytics keys as singleton objects. Every one of them reports the same
 * key, "screenview", and the group-wide provideEventDestination returns Firebase only.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class ScreenViewEvents(eventKey: String, destinationList: List<EventDestination> = ArrayList()) :
    AnalyticsEventKey(eventKey, destinationList) {

    override fun provideEventDestination(): List<EventDestination> {
        return listOf(EventDestination.FIREBASE)
    }

    object ScreenView : ScreenViewEvents("screenview")

    /**
     * These detailed screen views differ from ScreenView only in the per-event APPSFLYER list
     * passed to the base constructor. Their key string is identical.
     */
    object ProfileScreenView : ScreenViewEvents("screenview", listOf(EventDestination.APPSFLYER))

    object ItemScreenView : ScreenViewEvents("screenview", listOf(EventDestination.APPSFLYER))

    object CollectionScreenView : ScreenViewEvents("screenview", listOf(EventDestination.APPSFLYER))

}
