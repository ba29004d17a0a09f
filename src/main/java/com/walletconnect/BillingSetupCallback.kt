/*
 * Reports the result of a Play Billing connection attempt by setting the manager's isReady flag
 * and passing the same boolean to onReady.
 */
package com.walletconnect

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import io.vallazo.inAppManager.BillingManager
import timber.log.Timber

internal class BillingSetupCallback(
    val manager: BillingManager,
    val onReady: (Boolean) -> Unit
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Zero is the Play Billing OK response code; any other code logs its debug message and
        // reports not ready.
        if (billingResult.responseCode == 0) {
            manager.isReady = true
            onReady(true)
        } else {
            Timber.d(billingResult.debugMessage)
            manager.isReady = false
            onReady(false)
        }
    }

    override fun onBillingServiceDisconnected() {}
}
