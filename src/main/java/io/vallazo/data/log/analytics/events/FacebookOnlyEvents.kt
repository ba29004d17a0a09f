/*
 * A non-sealed event key class whose own override returns only FACEBOOK.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

class FacebookOnlyEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
): AnalyticsEventKey(
    eventKey = eventKey,
    destinationList = destinationList
) {

    /**
     * This object subclasses BuyEvents, not this class, so its override yields MIXPANEL and
     * FIREBASE.
     */
    object BuyItemPurchase : BuyEvents("Purchase")

    override fun provideEventDestination(): List<EventDestination> {
        return listOf(
            EventDestination.FACEBOOK
        )
    }
}
