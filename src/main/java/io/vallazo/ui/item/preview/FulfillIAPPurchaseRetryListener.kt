/*
 * Retry action for the no-internet snackbar in FulfillIAPPurchaseCallback; it ignores the view and
 * calls fulfillIAPPurchase again with the same stored identifiers.
 */
package io.vallazo.ui.item.preview

import android.view.View

class FulfillIAPPurchaseRetryListener(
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
