/*
 * Routes edit and share requests from the seller's item preview: a draft item opens quick edit and
 * any other state opens full edit, both by id, while an airdrop code request passes the whole
 * model to the fragment.
 */
package com.walletconnect

import io.vallazo.commons.IntentVariables
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment

class ItemMapperAction(val fragment: ItemPreviewV2SellerFragment) {

    fun onEvent(model: ItemV2ResponseModel) {
        // Only an exact match with the DRAFT state counts; every other state, known or not, takes
        // full edit.
        val isDraft = model.state == IntentVariables.ItemState.DRAFT.state
        val itemId = model.id

        if (isDraft) {
            fragment.openQuickEditItem(itemId)
        } else {
            fragment.openEditItem(itemId)
        }
    }

    fun onAirdropCodesRequested(model: ItemV2ResponseModel) {
        fragment.downloadAirdropCodesAndShare(model)
    }
}
