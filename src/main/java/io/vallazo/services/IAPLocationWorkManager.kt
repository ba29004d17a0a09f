/*
 * Background worker that opens a billing connection, reads the purchase country code and saves it
 * under "iap_country_code". BillingManager is initialized with a purchase-update listener that
 * does nothing, then startConnection is called. Only when that connection succeeds does
 * queryPurchases run, and its callback saves the code. doWork reports success without waiting for
 * these callbacks.
 */
package io.vallazo.services

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.walletconnect.PrefsHelper

import io.vallazo.inAppManager.BillingManager
import io.vallazo.localisation.LocaleManager
import com.walletconnect.qc9

class IAPLocationWorkManager(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        return try {
            val inAppPurchase = BillingManager()
            // Initialize BillingManager
            inAppPurchase.initialize(applicationContext) { billingResult, purchases ->
                // Purchase updates are not handled by this worker
            }
            inAppPurchase.startConnection { successful ->
                if (successful) {
                    inAppPurchase.queryPurchases { properties ->
                        if (properties != null) {
                            val editor = qc9.q
                            editor.putString("iap_country_code", properties.countryCode)
                            editor.commit()
                            LocaleManager.numberLocale
                        }
                        // Ends the connection even when no properties came back.
                        inAppPurchase.endConnection()
                    }
                }
            }
            Result.success()

        } catch (e: Exception) {
            e.printStackTrace()
            // Failures also report success, so WorkManager does not retry this work.
            Result.success()
        }
    }
}
