package io.vallazo.inAppManager

import com.walletconnect.ei0
import com.walletconnect.hg3
import timber.log.Timber
import com.walletconnect.yh0

/**
 * Each method casts the one callback to a different function shape, so a call only works if the
 * callback has that arity.
 */
internal class PurchaseCallbackHolder(private val callback: hg3) {
    fun deliverBillingResult(billingResult: ei0) {
        (callback as (ei0) -> Unit)(billingResult)
    }

    fun handleResultOrError(
        billingResult: ei0,
        successResult: yh0
    ) {
        val callback = callback as (yh0) -> Unit
        // Only code 0 reaches the callback; any other code goes to Timber.d() instead.
        if (billingResult.a_3 == 0) {
            callback(successResult)
        } else {
            Timber.d()
        }
    }

    fun deliverProductList(billingResult: ei0, list: List<*>) {
        val callback = callback as (ei0, List<*>) -> Unit
        callback(billingResult, list)
    }

    fun deliverNonEmptyPurchases(billingResult: ei0, purchases: List<*>) {
        val callback = callback as (List<*>) -> Unit
        // An empty list never invokes the callback.
        if (purchases.size > 0) {
            callback(purchases)
        }
    }
}
