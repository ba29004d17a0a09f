package com.walletconnect

import androidx.fragment.app.Fragment
import io.vallazo.commons.IntentVariables
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment

/** The card binders of the seller view take their handler under this name. */
typealias SellerItemCallback = SellerActionHandler

/**
 * Taps on the name and sale cards of an item preview. On the seller view the edit icon of the name
 * card opens quick edit for a draft and the full editor otherwise, and the passcodes link of the
 * sale card downloads the claim codes; on the NFT pass the cards have no such actions.
 */
class SellerActionHandler(val fragment: Fragment? = null) : SaleDetailActionHandler {
    fun onNameAndDescClick(model: ItemV2ResponseModel) {
        val seller = fragment as? ItemPreviewV2SellerFragment ?: return
        if (model.state == IntentVariables.ItemState.DRAFT.state) {
            seller.openQuickEditItem(model.id)
        } else {
            seller.openEditItem(model.id)
        }
    }

    override fun onSaleDetailClick(model: ItemV2ResponseModel) {
        (fragment as? ItemPreviewV2SellerFragment)?.downloadAirdropCodesAndShare(model)
    }
}
