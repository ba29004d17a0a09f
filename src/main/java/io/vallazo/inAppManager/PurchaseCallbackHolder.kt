/*
 * Holds one untyped callback and adapts billing listener calls onto it: updated purchases go to
 * deliverProductList, config responses to handleResultOrError, and purchase queries to
 * deliverNonEmptyPurchases.
 */
package io.vallazo.inAppManager

import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import timber.log.Timber
import com.walletconnect.ei0

/**
 * Each method casts callback to a different function type, so a holder must be built with a
 * callback whose parameters match the path that will invoke it.
 */
internal class PurchaseCallbackHolder(private val callback: Function<*>) :
    PurchasesUpdatedListener, BillingConfigResponseListener, PurchasesResponseListener {
    fun deliverBillingResult(billingResult: BillingResult) {
        (callback as (BillingResult) -> Unit)(billingResult)
    }

    fun handleResultOrError(
        billingResult: ei0,
        successResult: BillingConfig?
    ) {
        val callback = callback as (BillingConfig?) -> Unit
        // Only code 0 reaches the callback; any other code goes to Timber.d() instead.
        if (billingResult.responseCode == 0) {
            callback(successResult)
        } else {
            Timber.d(billingResult.debugMessage)
        }
    }

    fun deliverProductList(billingResult: BillingResult, list: List<*>?) {
        val callback = callback as (BillingResult, List<*>?) -> Unit
        callback(billingResult, list)
    }

    /**
     * billingResult is not checked here, and an empty list means the callback is not called at
     * all.
     */
    fun deliverNonEmptyPurchases(billingResult: ei0, purchases: List<*>) {
        val callback = callback as (List<*>) -> Unit
        if (purchases.size > 0) {
            callback(purchases)
        }
    }

    /**
     * purchases may be null and is forwarded as is together with the result.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) =
        deliverProductList(billingResult, purchases)

    override fun onBillingConfigResponse(billingResult: BillingResult, config: BillingConfig?) =
        handleResultOrError(billingResult, config)

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) =
        deliverNonEmptyPurchases(billingResult, purchases)
}
