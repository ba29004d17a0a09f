package io.vallazo.inAppManager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.walletconnect.vw8

class IAPPurchaseUpdateListener : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Exceptions are printed instead of thrown, so this broadcast cannot crash the process.
        try {
            vw8.e()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
