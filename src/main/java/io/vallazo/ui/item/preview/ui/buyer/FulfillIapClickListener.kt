/*
 * Click callback that triggers in-app purchase fulfillment through the fragment. The call passes
 * maskUUID and orderId before purchaseToken, which differs from the constructor's parameter order.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class FulfillIapClickListener(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val purchaseOrderId: String,
    private val purchaseToken: String,
    private val maskUUID: String,
    private val orderId: String,
    private val model: ItemV2ResponseModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.fulfillIAPPurchase(fragment, purchaseOrderId, maskUUID, orderId, purchaseToken, model)
    }
}
