/*
 * Click callback that asks the fragment to create a claim order, forwarding the trade offer id,
 * claim code and model fixed at construction.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class CreateClaimOrderClickListener(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val tradeOfferId: String,
    private val claimCode: String,
    private val model: ItemV2ResponseModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.createClaimOrder(tradeOfferId, claimCode, model)
    }
}
