/*
 * Reacts to the outcome of a Play Billing purchase flow. An OK result with a purchase list logs
 * each purchase through Timber. The first purchase handled while screen.purchaseInProgress is
 * false sets that flag, sends analytics, closes the billing connection and asks the screen to
 * fulfil the purchase. A cancel or any other result clears the flag and logs a cancel or failure
 * event. Because the flag lives on the screen, a purchase is not fulfilled a second time until a
 * cancel or failure resets it.
 */
package io.vallazo.ui.item.preview

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import timber.log.Timber
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.data.log.analytics.events.FacebookOnlyEvents
import io.vallazo.inAppManager.BillingManager

class PurchaseResultHandler(
    private val screen: ItemPreviewScreen,
    private val inAppPurchase: BillingManager,
    private val orderId: String
) : (BillingResult, List<Purchase>?) -> Unit {

    override fun invoke(billingResult: BillingResult, purchases: List<Purchase>?) {
        when {
            // Both conditions are needed: an OK code with a null list does not match here and
            // falls to the failure branch below.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                // When a list holds several purchases, each one is logged, but only the first one
                // that reaches the flag check is fulfilled, because the flag is set to true inside
                // the loop.
                purchases.forEach { purchase ->
                    val status = when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> "Purchased"
                        Purchase.PurchaseState.PENDING -> "Pending"
                        // Any purchase state not listed gives an empty status text.
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> "Unspecified"
                        else -> ""
                    }
                    // The purchase token is replaced by a placeholder in this log text, although
                    // the token itself is still sent in the analytics event below.
                    val logMessage = StringBuilder("Purchase Status:\n").apply {
                        append("Order id: ${purchase.orderId}\n")
                        append("Token: <redacted>\n")
                        append("State: ${purchase.purchaseState}\n")
                        append("Status: $status\n")
                        append("Time: ${purchase.purchaseTime}\n")
                        append("Quantity: ${purchase.quantity}\n")
                        append("Signature: ${purchase.signature}\n")
                        append("Payload: ${purchase.developerPayload}\n")
                        append("Ack: ${purchase.isAcknowledged}\n")
                        append("Identifier: ${purchase.accountIdentifiers?.obfuscatedAccountId}\n")
                    }.toString()
                    Timber.e(logMessage)
                    // This check is what stops a repeated callback, or later purchases in the same
                    // list, from logging and fulfilling twice.
                    if (!screen.purchaseInProgress) {
                        screen.purchaseInProgress = true
                        // Like the other events, this edits the shared buyItemAnalyticsMap in
                        // place before it is logged.
                        screen.analyticsLogger.logEvent(BuyEvents.BuyItemPurchasePaymentSuccess, screen.buyItemAnalyticsMap.apply {
                            remove("sale_start_date")
                            remove("sale_end_date")
                            put("order_id", orderId)
                            put("purchase_order_id", purchase.orderId!!)
                            put("purchase_token", purchase.purchaseToken)
                            put("purchase_account_id", purchase.accountIdentifiers?.obfuscatedAccountId!!)
                        })
                        // This second event uses its own fresh map, with one item and the screen's
                        // price, currency and collection values.
                        screen.analyticsLogger.logEvent(FacebookOnlyEvents.BuyItemPurchase,
                            linkedMapOf(
                                "content_category" to screen.collectionName,
                                "content_ids" to listOf(screen.itemId),
                                "currency" to screen.currencySymbol,
                                "num_items" to 1,
                                "content_type" to "product",
                                "value" to screen.itemPrice,
                                "product_catalog_id" to screen.collectionId
                            )
                        )
                        // The billing connection is closed before fulfilment starts.
                        inAppPurchase.endConnection()

                        // The Play order id is passed as the purchase order id, and this handler's orderId
                        // as the order id.
                        screen.fulfillIAPPurchase(
                            purchase.orderId!!,
                            purchase.purchaseToken,
                            purchase.accountIdentifiers?.obfuscatedAccountId!!,
                            orderId
                        )
                    }
                }
            }

            // Clearing the flag lets a later purchase attempt reach fulfilment again.
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                Timber.d("Cancelled:" + billingResult.debugMessage)
                screen.purchaseInProgress = false
                screen.analyticsLogger.logEvent(BuyEvents.BuyItemPurchasePaymentCancel, screen.buyItemAnalyticsMap.apply {
                    remove("sale_start_date")
                    remove("sale_end_date")
                    put("order_id", orderId)
                })
            }

            else -> {
                // Handle any other error codes.
                screen.purchaseInProgress = false
                // This branch catches every code that is neither handled above nor USER_CANCELED,
                // including OK with a null purchase list.
                screen.analyticsLogger.logEvent(BuyEvents.BuyItemPurchasePaymentFailure, screen.buyItemAnalyticsMap.apply {
                    remove("sale_start_date")
                    remove("sale_end_date")
                    put("order_id", orderId)
                    put("failure_code", billingResult.responseCode)
                    put("failure_reason", billingResult.debugMessage)
                })
            }
        }
    }
}
