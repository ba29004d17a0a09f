/*
 * Handles the result of a product-details fetch made for an in-app purchase. When the fetch
 * succeeds with at least one product, it logs the pay-button analytics event and starts the
 * billing flow for the first product, tagged with maskUUID. Otherwise it toasts the failure
 * message and logs a payment-failure event with the code and message. Both branches build params
 * from the buyer view model, drop the two sale-date keys and add their own fixed keys.
 */
package io.vallazo.ui.item.preview.ui.buyer

import com.android.billingclient.api.ProductDetails
import com.walletconnect.ViewUtils
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.inAppManager.BillingManager
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

internal class PayWithIapFetchCallback(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val model: ItemV2ResponseModel,
    private val inAppPurchase: BillingManager,
    private val maskUUID: String,
    private val orderId: String
) : (Boolean, List<ProductDetails>?, Int, String) -> Unit {

    override fun invoke(
        success: Boolean,
        productDetailsList: List<ProductDetails>?,
        failureCode: Int,
        failureMessage: String
    ) {

        // A successful call that returns a null or empty list still takes the failure branch, so
        // the toast then shows whatever failureMessage was passed.
        if (success && (productDetailsList?.isNotEmpty() == true)) {
            val params = fragment.buyerViewModel.buildAnalyticsParams(model)
            fragment.analyticsLogger.logEvent(
                BuyEvents.BuyItemPayCTATapped,
                params.apply {
                    remove("sale_start_date")
                    remove("sale_end_date")
                    put("destination_wallet_name", "example_wallet")
                    put("payment_method", "fiat")
                    put("payment_provider", "google_iap")
                }
            )
            // With no attached activity, the event above is still logged but no billing flow is
            // started.
            fragment.activity?.let {
                inAppPurchase.launchBillingFlow(
                    activity = it,
                    identifier = maskUUID,
                    productDetail = productDetailsList[0]
                )
            }

        } else {
            fragment.activity?.let {
                ViewUtils.showToast(it, failureMessage)
            }
            val params = fragment.buyerViewModel.buildAnalyticsParams(model)
            fragment.analyticsLogger.logEvent(
                BuyEvents.BuyItemPurchasePaymentFailure,
                params.apply {
                    remove("sale_start_date")
                    remove("sale_end_date")
                    put("order_id", orderId)
                    put("failure_code", failureCode)
                    put("failure_reason", failureMessage)
                }
            )
        }
    }
}
