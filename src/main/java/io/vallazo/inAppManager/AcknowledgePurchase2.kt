/*
 * Wraps callback in a PurchaseCallbackHolder and, unless billingClient.b() is true, where it
 * throws NullPointerException, passes fca.h to it as a BillingResult.
 */
package io.vallazo.inAppManager

import com.walletconnect.fca
import com.walletconnect.hg3
import com.walletconnect.r74

internal suspend inline fun InAppManager.acknowledgePurchase2(
    callback: hg3,
) {
    val deferred = PurchaseCallbackHolder(callback)
    if (billingClient.b()) {
        throw NullPointerException()
    } else {
        billingClient.f.m(r74.u(2, 3, fca.h))
        deferred.deliverBillingResult(fca.h)
    }
}
