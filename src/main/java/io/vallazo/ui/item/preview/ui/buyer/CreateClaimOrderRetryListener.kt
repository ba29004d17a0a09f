/*
 * Snackbar retry action after a no-internet result; it sends the same trade offer id, claim code
 * and model to createClaimOrder again.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class CreateClaimOrderRetryListener(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val tradeOfferId: String,
    private val claimCode: String,
    private val model: ItemV2ResponseModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.createClaimOrder(tradeOfferId, claimCode, model)
    }
}
