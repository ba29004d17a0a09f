/*
 * Ignores the clicked view and calls fulfillIAPPurchase with the four identifiers it was built
 * with, so each click resends the same request.
 */
package io.vallazo.ui.item.preview

import android.view.View

class FulfillIAPPurchaseClickListener(
    private val screen: ItemPreviewScreen,
    private val purchaseOrderId: String,
    private val purchaseToken: String,
    private val maskUUID: String,
    private val orderId: String
) : (View) -> Unit {

    override fun invoke(it: View) {

        screen.fulfillIAPPurchase(
            purchaseOrderId,
            purchaseToken,
            maskUUID,
            orderId
        )

    }
}
