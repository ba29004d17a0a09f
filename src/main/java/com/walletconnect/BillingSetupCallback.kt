package com.walletconnect

import io.vallazo.inAppManager.BillingManager

internal class BillingSetupCallback(
    val manager: BillingManager,
    val onReady: (Boolean) -> Unit
) {
    fun onBillingSetupFinished(billingResult: ei0) {
        // Only result code 0 marks the manager ready; any other code logs, clears the flag and
        // reports false.
        if (billingResult.a_3 == 0) {
            manager.isReady = true
            onReady(true)
        } else {
            DebugLogger.logDebug()
            manager.isReady = false
            onReady(false)
        }
    }
}
