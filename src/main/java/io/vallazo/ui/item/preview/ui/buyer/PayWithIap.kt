package io.vallazo.ui.item.preview.ui.buyer

import io.vallazo.inAppManager.BillingManager
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * Fetches product details for the buyer view model's productId and passes the result to
 * PayWithIapFetchCallback. The maskUUID argument is only handed on to that callback.
 */
internal suspend fun payWithIap(
    fragment: ItemPreviewV2BuyerFragment,
    inAppPurchase: BillingManager,
    model: ItemV2ResponseModel,
    maskUUID: String,
    orderId: String
) {
    val productId = fragment.buyerViewModel.productId ?: ""
    inAppPurchase.fetchProductDetails(
        productId = productId,
        callback = PayWithIapFetchCallback(
            fragment = fragment,
            model = model,
            inAppPurchase = inAppPurchase,
            maskUUID = maskUUID,
            orderId = orderId,
        )
    )
}
