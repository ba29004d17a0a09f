/*
 * Retry callback for in-app purchase fulfillment with the same effect as FulfillIapClickListener.
 * It forwards the stored ids and token to fulfillIAPPurchase, placing purchaseToken after maskUUID
 * and orderId.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class FulfillIapRetryListener(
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
