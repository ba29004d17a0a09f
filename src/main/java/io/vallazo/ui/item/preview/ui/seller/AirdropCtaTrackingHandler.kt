/*
 * Reacts to the airdrop call to action by opening the fragment's list-for-sale flow with its flag
 * set to true. It then logs a tapped event through the fragment's analytics logger, cast to
 * AnalyticsDispatcher, with item, collection and creator details, the reward count and the stored
 * primary wallet type.
 */
package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.data.log.analytics.events.ListSaleEvents
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import com.walletconnect.cb9

/**
 * Seller callback handler for the Setup Airdrop CTA.
 */
internal class AirdropCtaTrackingHandler(
    private val fragment: ItemPreviewV2SellerFragment
) : (ItemV2ResponseModel, String) -> Unit {

    override fun invoke(model: ItemV2ResponseModel, type: String) {
        fragment.openListForSale(model, true)

        // Creator fields are null when the model has no creator, and total_rewards is the size of
        // the rewards list, so an item without rewards logs 0.
        val eventAttributes = mapOf(
            "item_id" to model.id,
            "item_name" to model.name,
            "collection_id" to model.collection.id,
            "collection_name" to model.collection.name,
            "creator_id" to model.creator?.id,
            "creator_name" to model.creator?.displayName,
            "total_rewards" to model.rewards.size,
            "primary_wallet_type" to cb9.b.getString(
                "primary_wallet_type",
                ""
            )!!
        )

        (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
            ListSaleEvents.ListItemAirdropCTATapped, eventAttributes
        )
    }
}
