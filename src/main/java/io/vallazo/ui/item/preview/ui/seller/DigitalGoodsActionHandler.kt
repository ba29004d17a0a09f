/*
 * Routes seller add-item taps by the stored "is_creator" flag: non-creators get the creator-access
 * request dialog, and creators open unlockables for the seller view model's current item.
 */
package io.vallazo.ui.item.preview.ui.seller

import com.walletconnect.SessionPrefs
import com.walletconnect.ItemDataModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.dialog.ItemPreviewDialogs
import com.walletconnect.cb9

/**
 * Handles Digital Goods-related actions and dialog flows on behalf of [ItemPreviewV2SellerFragment].
 */
class DigitalGoodsActionHandler(
    val fragment: ItemPreviewV2SellerFragment
) {

    fun onAddItemClicked(data: ItemDataModel) {
        // A missing flag reads as false, so the dialog shows; if the fragment has no context,
        // nothing shows.
        if (!cb9.b.getBoolean("is_creator", false)) {
            fragment.context?.let {
                ItemPreviewDialogs.showRequestCreatorAccessDialog(
                    it,
                    fragment.analyticsLogger
                ) { }
            }
        } else {
            val model = fragment.sellerViewModel.currentState.model
            // A null model makes the tap a no-op.
            if (model != null) {
                fragment.openUnlockables(model, true)
            }
        }
    }

    /**
     * Shows the dialog without reading the creator flag.
     */
    fun requestSellerAccess(model: ItemV2ResponseModel) {
        fragment.context?.let {
            ItemPreviewDialogs.showRequestCreatorAccessDialog(
                it,
                fragment.analyticsLogger
            ) { }
        }
    }
}
