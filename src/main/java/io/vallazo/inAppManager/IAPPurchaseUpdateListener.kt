/*
 * Receives broadcasts and on each one writes an empty error-level Timber entry, printing the stack
 * trace if that throws.
 */
package io.vallazo.inAppManager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

class IAPPurchaseUpdateListener : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            Timber.e("")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
