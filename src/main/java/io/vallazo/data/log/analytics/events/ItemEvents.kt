/*
 * Holds the item-page analytics events. Each object gives AnalyticsEventKey a fixed key, and
 * provideEventDestination names Mixpanel and Firebase for the family.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class ItemEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
) : AnalyticsEventKey(eventKey, destinationList) {
    override fun provideEventDestination(): List<EventDestination> = listOf(
        EventDestination.MIXPANEL,
        EventDestination.FIREBASE
    )

    /**
     * This is the only object here with its own destination list, which names CleverTap; the other
     * two pass the empty default.
     */
    object ItemPageViewed: ItemEvents("item_page_viewed", listOf(EventDestination.CLEVERTAP))
    object ItemRewardsCTATapped: ItemEvents("item_reward_tapped")
    object ItemNFTPassViewed: ItemEvents("nft_pass_viewed")
}
