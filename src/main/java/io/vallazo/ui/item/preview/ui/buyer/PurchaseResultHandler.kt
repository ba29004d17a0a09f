/*
 * Handles purchase updates from the billing flow. With an OK response and a non-null list, it logs
 * each purchase. For the first one it handles while buyerViewModel.paymentInProgress is false, it
 * logs success events, ends the billing connection and asks the fragment to fulfil the order. A
 * user cancel or any other outcome clears paymentInProgress and logs a cancel or failure event, so
 * a new attempt can proceed. The flag is shared with the view model and is only set back to false
 * here on those two paths.
 */
package io.vallazo.ui.item.preview.ui.buyer

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import timber.log.Timber
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.data.log.analytics.events.FacebookOnlyEvents
import io.vallazo.inAppManager.BillingManager
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import com.walletconnect.ei0

internal class PurchaseResultHandler(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val model: ItemV2ResponseModel,
    private val inAppPurchase: BillingManager,
    private val orderId: String
) : (ei0, List<Purchase>?) -> Unit {
    override fun invoke(billingResult: ei0, list: List<Purchase>?) {
        // An OK code with a null list fails this test and falls to the final else, which logs a
        // failure event whose failure_code is the OK code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (purchase in list) {
                // Maps the state to a label used only in the log text below, and unknown states
                // give an empty label.
                val doWork = when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> "Purchased"
                    Purchase.PurchaseState.PENDING -> "Pending"
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> "Unspecified"
                    else -> ""
                }

                // Logs every purchase in the list at error level, including ones skipped by the
                // guard below.
                Timber.e(
                    StringBuilder("Purchase Status:\nOrder id: ").append(purchase.orderId)
                        .append("\nToken: ").append(purchase.purchaseToken)
                        .append("\nState: ").append(purchase.purchaseState)
                        .append("\nStatus: ").append(doWork)
                        .append("\nTime: ").append(purchase.purchaseTime)
                        .append("\nQuantity: ").append(purchase.quantity)
                        .append("\nSignature: ").append(purchase.signature)
                        .append("\nPayload: ").append(purchase.developerPayload)
                        .append("\nAck: ").append(purchase.isAcknowledged)
                        .append("\nIdentifier: ").append(purchase.accountIdentifiers?.obfuscatedAccountId)
                        .append('\n')
                        .toString()
                )


                // Guards against handling the same purchase update more than once
                if (!fragment.buyerViewModel.paymentInProgress) {
                    // The flag is set before any other work, so with a list of two purchases the
                    // first is fulfilled and the second is only logged.
                    fragment.buyerViewModel.paymentInProgress = true
                    val params = fragment.buyerViewModel.buildAnalyticsParams(model)
                    fragment.analyticsLogger.logEvent(
                        BuyEvents.BuyItemPurchasePaymentSuccess,
                        params.apply {
                            remove("sale_start_date")
                            remove("sale_end_date")
                            put("order_id", orderId)
                            put("purchase_order_id", purchase.orderId!!)
                            put("purchase_token", purchase.purchaseToken)
                            put("purchase_account_id", purchase.accountIdentifiers?.obfuscatedAccountId!!)
                        }
                    )

                    // Currency and value come from the first listing, so both are null when
                    // itemListing is empty.
                    fragment.analyticsLogger.logEvent(
                        FacebookOnlyEvents.BuyItemPurchase,
                        linkedMapOf(
                            "content_category" to model.collection.name,
                            "content_ids" to listOf(
                                model.collection.id
                            ),
                            "currency" to model.itemListing.firstOrNull()?.priceUsdSymbol,
                            "num_items" to 1,
                            "content_type" to "product",
                            "value" to model.itemListing.firstOrNull()?.priceUsd,
                            "product_catalog_id" to model.collection.id
                        )
                    )

                    // The billing connection is ended before fulfilment, and a later purchase
                    // would need the manager to connect again.
                    inAppPurchase.endConnection()

                    // Passes the internal orderId as buyOrderMaskUuid, next to the store order id
                    // and purchase token.
                    fragment.fulfillIAPPurchase(
                        fragment,
                        googleOrderId = purchase.orderId!!,
                        paymentReference = purchase.accountIdentifiers?.obfuscatedAccountId!!,
                        buyOrderMaskUuid = orderId,
                        purchaseToken = purchase.purchaseToken,
                        model = model
                    )
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Timber.d("Cancelled:" + billingResult.debugMessage)
            // Clearing the flag lets a later purchase update pass the guard above.
            fragment.buyerViewModel.paymentInProgress = false
            val params = fragment.buyerViewModel.buildAnalyticsParams(model)
            fragment.analyticsLogger.logEvent(
                BuyEvents.BuyItemPurchasePaymentCancel,
                params.apply {
                    remove("sale_start_date")
                    remove("sale_end_date")
                    put("order_id", orderId)
                }
            )
        } else {
            // Covers every response code other than OK and USER_CANCELED, plus OK with a null
            // list.
            fragment.buyerViewModel.paymentInProgress = false
            val params = fragment.buyerViewModel.buildAnalyticsParams(model)
            fragment.analyticsLogger.logEvent(
                BuyEvents.BuyItemPurchasePaymentFailure,
                params.apply {
                    remove("sale_start_date")
                    remove("sale_end_date")
                    put("order_id", orderId)
                    put("failure_code", billingResult.responseCode)
                    put("failure_reason", billingResult.debugMessage)
                }
            )
        }
    }
}
