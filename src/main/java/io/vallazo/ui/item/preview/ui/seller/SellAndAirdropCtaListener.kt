package io.vallazo.ui.item.preview.ui.seller

import android.view.View
import com.walletconnect.SessionPrefs
import com.walletconnect.ViewUtils
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.data.log.analytics.events.ListSaleEvents
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.dialog.ItemPreviewDialogs
import com.walletconnect.cb9

/**
 * Click listener for the sell CTA (action type 0) and the airdrop CTA (any other action type).
 */
class SellAndAirdropCtaListener(private val item: ItemV2ResponseModel, private val fragment : ItemPreviewV2SellerFragment, private val actionType: Int) : 
    View.OnClickListener {

    override fun onClick(view: View) {
        // Only actionType 0 is the sell path; any other value, including negative, takes the
        // airdrop path. Both paths treat a missing "is_creator" flag as false.
        if(actionType != 0){
        if (cb9.b.getBoolean("is_creator", false)) {
            if (item.visibility == 1){
                // A hidden item (as ItemPreviewClickListener asks) gets the "gift" confirmation first; its
                // Proceed hands on to AirdropCtaTrackingHandler, which opens the airdrop listing.
                ItemPreviewDialogs.showPrivateConfirmation(fragment.requireContext(), "gift", fragment.analyticsLogger, item) { type, model ->
                    AirdropCtaTrackingHandler(fragment)(model as ItemV2ResponseModel, type as String)
                }
            } else {
                // true marks the airdrop listing; the sell path passes false. The event is logged
                // after openListForSale returns, so an exception there skips it.
                fragment.openListForSale(item, true)
                (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(ListSaleEvents.ListItemAirdropCTATapped, mapOf(
                    "item_id" to item.id,
                    "item_name" to item.name,
                    "collection_id" to item.collection.id,
                    "collection_name" to item.collection.name,
                    "creator_id" to item.creator?.id,
                    "creator_name" to item.creator?.displayName,
                    "total_rewards" to item.rewards.size,
                    "primary_wallet_type" to cb9.b.getString("primary_wallet_type", "")!!
                ))
            }
        } else {
            // Non-creators get the access request on both paths; nothing is listed.
            ItemPreviewDialogs.showRequestCreatorAccessDialog(fragment.requireContext(), fragment.analyticsLogger) { }
        }
        } else {
            if (cb9.b.getBoolean("is_creator", false)) {
                if (item.visibility == 1){
                    // The "sale" variant hands on to SellItemCtaTrackingHandler instead.
                    ItemPreviewDialogs.showPrivateConfirmation(fragment.requireContext(), "sale", fragment.analyticsLogger, item) { type, model ->
                        SellItemCtaTrackingHandler(fragment)(model as ItemV2ResponseModel, type as String)
                    }
                } else {
                    // Unlike the airdrop event, this one carries no creator_name or total_rewards.
                    fragment.openListForSale(item, false)
                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(ListSaleEvents.ListSellItemCTATapped, mapOf(
                        "item_id" to item.id,
                        "item_name" to item.name,
                        "collection_id" to item.collection.id,
                        "collection_name" to item.collection.name,
                        "creator_id" to item.creator?.id,
                        "primary_wallet_type" to cb9.b.getString("primary_wallet_type", "")!!
                    ))
                }
            } else {
                ItemPreviewDialogs.showRequestCreatorAccessDialog(fragment.requireContext(), fragment.analyticsLogger) { }
            }
        }
    }
}
