/*
 * Defines analytics events as singleton objects with fixed keys, covering the listing of
 * collections and items for sale and the sending of items as airdrops. Every object passes only
 * its key, so AnalyticsEventKey receives the empty default destination list.
 * provideEventDestination returns Mixpanel and Firebase for the family.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class ListSaleEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
) : AnalyticsEventKey(eventKey, destinationList) {
    override fun provideEventDestination(): List<EventDestination> = listOf(
        EventDestination.MIXPANEL,
        EventDestination.FIREBASE
    )

    object ListSellCollectionCTATapped : ListSaleEvents("sell_collection_cta_tapped")
    object ListSellItemCTATapped : ListSaleEvents("sell_item_cta_tapped")
    object ListCompleteCollectionListingCTATapped : ListSaleEvents("complete_collection_listing_cta_tapped")
    object ListCollectionSuccess : ListSaleEvents("collection_listing_success")
    object ListCollectionFailure : ListSaleEvents("collection_listing_failure")
    object ListCompleteItemListingCTATapped : ListSaleEvents("complete_item_listing_cta_tapped")
    object ListItemSuccess : ListSaleEvents("item_listing_success")
    object ListItemFailure : ListSaleEvents("item_listing_failure")
    /**
     * The key speaks of a send-gift CTA rather than an airdrop, so a search by the object name and
     * a search by the key string find different text.
     */
    object ListItemAirdropCTATapped : ListSaleEvents("item_send_gift_cta_tapped")
    object ListAirdropConfirmCTATapped : ListSaleEvents("item_airdrop_confirm_cta_tapped")
    object ListItemAirdropSuccessPageHome : ListSaleEvents("item_airdrop_success_page_home_cta_tapped")
    object ListItemAirdropSuccessPageDownload : ListSaleEvents("item_airdrop_success_page_download_cta_tapped")
    object ListItemAirdropSuccessPageShare : ListSaleEvents("item_airdrop_success_page_share_cta_tapped")
    /**
     * Unlike the tap events above, this key names a status rather than an action.
     */
    object ListItemAirdropSchedulingStatus : ListSaleEvents("item_airdrop_scheduling_status")
}
