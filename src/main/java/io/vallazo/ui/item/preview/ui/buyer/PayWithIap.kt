package io.vallazo.ui.item.preview.ui.buyer

import io.vallazo.inAppManager.BillingManager
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * Fetches product details for the buyer view model's maskUuid and passes the result to
 * PayWithIapFetchCallback. The maskUUID argument is only handed on to that callback.
 */
internal suspend fun payWithIap(
    fragment: ItemPreviewV2BuyerFragment,
    inAppPurchase: BillingManager,
    model: ItemV2ResponseModel,
    maskUUID: String,
    orderId: String
) {
    val productId = fragment.buyerViewModel.maskUuid ?: ""
    inAppPurchase.fetchProductDetails(
        productIds = productId,
        onResult = PayWithIapFetchCallback(
            fragment = fragment,
            model = model,
            inAppPurchase = inAppPurchase,
            maskUUID = maskUUID,
            orderId = orderId,
        )
    )
}
