/*
 * Collection screen analytics keys on AnalyticsEventKey. The item tap passes only its key, the
 * page-load event adds CLEVERTAP, and the class override returns MIXPANEL and FIREBASE.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class CollectionEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
): AnalyticsEventKey(
    eventKey = eventKey,
    destinationList = destinationList
) {
    object CollectionItemTapped: CollectionEvents("collection_item_tapped")
    /**
     * The object is named PageLoaded, but its key reads collection_page_viewed.
     */
    object CollectionPageLoaded: CollectionEvents(
        "collection_page_viewed",
        listOf(EventDestination.CLEVERTAP))

    override fun provideEventDestination(): List<EventDestination> {
        return listOf(
            EventDestination.MIXPANEL,
            EventDestination.FIREBASE
        )
    }
}
