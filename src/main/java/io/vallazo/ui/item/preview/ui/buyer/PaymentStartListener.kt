/*
 * Starts the in-app payment once a start step reports true, by running the suspend payWithIap with
 * the stored billing manager, model, maskUUID and orderId. A false result does nothing.
 */
package io.vallazo.ui.item.preview.ui.buyer

import androidx.lifecycle.lifecycleScope
import io.vallazo.inAppManager.BillingManager
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import kotlinx.coroutines.launch

internal class PaymentStartListener(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val inAppPurchase: BillingManager,
    private val model: ItemV2ResponseModel,
    private val maskUUID: String,
    private val orderId: String
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            // lifecycleScope is needed because payWithIap suspends, and the coroutine is cancelled
            // when the fragment's lifecycle is destroyed.
            fragment.lifecycleScope.launch {
                payWithIap(
                    fragment = fragment,
                    inAppPurchase = inAppPurchase,
                    model = model,
                    maskUUID = maskUUID,
                    orderId = orderId
                )
            }
        }
    }
}
