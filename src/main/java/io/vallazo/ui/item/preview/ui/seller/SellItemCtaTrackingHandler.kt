/*
 * Reacts to the sell call to action by opening the fragment's list-for-sale flow with its flag set
 * to false. It then logs a sell-tapped event with the item, collection, creator id and stored
 * primary wallet type.
 */
package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.data.log.analytics.events.ListSaleEvents
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import com.walletconnect.cb9

/**
 * Seller callback handler for the Sell CTA.
 */
internal class SellItemCtaTrackingHandler(
    private val fragment: ItemPreviewV2SellerFragment
) : (ItemV2ResponseModel, String) -> Unit {

    override fun invoke(model: ItemV2ResponseModel, type: String) {
        // Compared with the airdrop handler, this event carries no creator name or reward count.
        fragment.openListForSale(model, false)
        (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
            ListSaleEvents.ListSellItemCTATapped, mapOf(
            "item_id" to model.id,
            "item_name" to model.name,
            "collection_id" to model.collection.id,
            "collection_name" to model.collection.name,
            "creator_id" to model.creator?.id,
            "primary_wallet_type" to cb9.b.getString(
                "primary_wallet_type", ""
            )!!
        )
        )
    }
}
