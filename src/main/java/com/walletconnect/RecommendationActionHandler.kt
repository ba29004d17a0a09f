/*
 * Opens the item behind a tapped recommendation card from the buyer preview, using a slide
 * transition.
 */
package com.walletconnect

import io.vallazo.R
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment

/** Opens an item picked from the buyer preview's recommendation rows. */
class RecommendationActionHandler(val fragment: ItemPreviewV2BuyerFragment) {
    fun onRecommendationCardClicked(item: ItemV2ResponseModelFiltered) {
        // Does nothing when the item has no id or the fragment is detached from its activity.
        val id = item.id ?: return
        val activity = fragment.activity ?: return
        activity.startActivity(ItemHelper.createItemIntent(activity, id))
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
