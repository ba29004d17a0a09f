/*
 * Handles clicks on an item's action buttons, and mode chooses the action. Mode 0 opens editing
 * only for draft items. Mode 1 logs an airdrop tap event and opens the list-for-sale flow only for
 * non-draft items. Any other mode shares the item. Each branch reaches the fragment through the
 * presenter's primaryDep.
 */
package com.walletconnect

import android.view.View
import io.vallazo.commons.IntentVariables
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.data.log.analytics.events.ListSaleEvents

class ItemActionClickListener(
    val presenter: SellerCardBinderDelegate,
    val model: ItemV2ResponseModel,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the presenter's callback is not a
                // ItemMapperAction. Every mode depends on it.
                val producer = presenter.primaryDep as ItemMapperAction
                // A non-draft item gets no action in this mode.
                if (model.state == IntentVariables.ItemState.DRAFT.state) {
                    producer.fragment.openEditItem(model.id)
                }
            }
            1 -> {
                val producer = presenter.primaryDep as ItemMapperAction
                if (model.state != IntentVariables.ItemState.DRAFT.state) {
                    val fragment = producer.fragment
                    (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                        ListSaleEvents.ListItemAirdropCTATapped,
                        mapOf("item_id" to model.id)
                    )
                    // The event is logged before navigation, with the item id as its only
                    // property.
                    fragment.openListForSale(model, true)
                }
            }
            else -> {
                val producer = presenter.primaryDep as ItemMapperAction
                val shareActivity = producer.fragment
                // The share uses the fragment's activity, so requireActivity throws if the
                // fragment is not attached.
                ItemHelper.shareItem(shareActivity.requireActivity(), model, shareActivity.analyticsLogger)
            }
        }
    }
}
