/*
 * Starts the Google Play purchase for the item shown on ItemPreviewScreen once it is called with
 * true. It fetches product details for the screen's Google product id inside the screen's
 * lifecycle coroutine scope. If details come back, it logs a pay-tapped analytics event and opens
 * the billing flow. If not, it shows the error message and logs a payment failure.
 */
package io.vallazo.ui.item.preview

import androidx.lifecycle.lifecycleScope
import com.walletconnect.ViewUtils
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.inAppManager.BillingManager
import kotlinx.coroutines.launch

class PayWithIapStarter(
    private val screen: ItemPreviewScreen,
    private val inAppPurchase: BillingManager,
    private val maskUUID: String,
    private val orderId: String
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        // A false argument does nothing; inside the callback, the lambda's own success parameter
        // hides this one.
        if (success) {
            screen.lifecycleScope.launch {
                inAppPurchase.fetchProductDetails(screen.googleProductId,
                    callback = { success, productDetails, responseCode, errorMessage ->
                        if (success && !productDetails.isNullOrEmpty()) {
                            // apply changes screen.buyItemAnalyticsMap in place, so the removed
                            // sale dates and the added payment keys stay in that shared map for
                            // any later event.
                            screen.analyticsLogger.logEvent(BuyEvents.BuyItemPayCTATapped, screen.buyItemAnalyticsMap.apply {
                                remove("sale_start_date")
                                remove("sale_end_date")
                                put("destination_wallet_name", "vallazo_wallet")
                                put("payment_method", "fiat")
                                put("payment_provider", "google_iap")
                            })
                            // Only the first returned product is bought, and maskUUID is passed
                            // along with it to the billing flow.
                            inAppPurchase.launchBillingFlow(screen, maskUUID, productDetails[0])
                        } else {
                            ViewUtils.showToast(screen,
                                errorMessage
                            )
                            // The failure event records the billing response code and message from
                            // the details fetch under this starter's orderId.
                            screen.analyticsLogger.logEvent(BuyEvents.BuyItemPurchasePaymentFailure, screen.buyItemAnalyticsMap.apply {
                                remove("sale_start_date")
                                remove("sale_end_date")
                                put("order_id", orderId)
                                put("failure_code", responseCode)
                                put("failure_reason", errorMessage)
                            })
                        }
                    }
                )
            }
        }
    }
}
