/*
 * Background worker that connects to billing, stores the purchase country code, and reports owned
 * in-app purchases to the server for fulfilment. After a successful startConnection it runs two
 * independent queries. queryPurchases saves the country code under "iap_country_code". When an
 * access token is stored, queryInAppPurchases sends each purchased item through
 * ListBuyViewModel.fulfillIAPPurchaseSync. doWork returns success without waiting for these
 * callbacks.
 */
package io.vallazo.services

import android.content.Context
import android.net.ConnectivityManager

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.walletconnect.SessionPrefs
import com.walletconnect.PrefsHelper
import androidx.lifecycle.ViewModelStore

import io.vallazo.inAppManager.BillingManager
import io.vallazo.localisation.LocaleManager
import io.vallazo.ui.item.ListBuyViewModel

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.qc9

class IAPWorkManager(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        return try {
            val inAppPurchase = BillingManager()
            // Initialize BillingManager
            inAppPurchase.initialize(applicationContext){ billingResult, purchases ->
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
                    }
                    // Fulfilment runs only for a signed-in session: a missing or empty
                    // access_token skips the in-app query entirely, though the country code is
                    // still saved.
                    if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")) {
                        inAppPurchase.queryInAppPurchases { purchases ->
                            purchases?.forEach { purchase ->
                                val jsonPurchase = JSONObject(purchase.getOriginalJson())
                                // State comes from the raw purchase JSON; for example
                                // "purchaseState":0 passes the check below, while any other code
                                // such as 1 leaves the purchase untouched. A missing key makes
                                // getString throw JSONException.
                                val purchaseStateCode = jsonPurchase.getString("purchaseState").toInt()
                                if (purchaseStateCode == 0) { // PURCHASED
                                    val productId = purchase.products[0]
                                    val orderId = purchase.orderId!!
                                    val purchaseToken = purchase.purchaseToken
                                    val accountIdentifiers = purchase.accountIdentifiers
                                    val buyOrderMaskUuid = accountIdentifiers?.obfuscatedAccountId!!

                                    // A new ViewModelStore is built for each purchase, so the view
                                    // model is not shared between purchases or with any screen.
                                    val listBuyViewModel: ListBuyViewModel =
                                        ViewModelProvider(ViewModelStore(), ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(ListBuyViewModel::class.java)

                                    val connectivityManager =
                                        applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                    val activeNetwork = connectivityManager.activeNetworkInfo
                                    // A purchase seen while offline is skipped, with no retry in
                                    // this run.
                                    val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting

                                    if (isConnected) {
                                        // The account id becomes buy_order_mask_uuid and the
                                        // purchase token becomes payment_reference. linkedMapOf
                                        // keeps the keys in the order written, with the Google ids
                                        // nested under extra_params.
                                        listBuyViewModel.fulfillIAPPurchaseSync(
                                            linkedMapOf(
                                                "buy_order_mask_uuid" to buyOrderMaskUuid,
                                                "payment_reference" to purchaseToken,
                                                "extra_params" to linkedMapOf(
                                                    "google_product_id" to productId,
                                                    "google_order_id" to orderId
                                                )
                                            )
                                        )

                                    }
                                }
                            }
                        }
                    }
                }
            }
            Result.success()

        } catch (e: Exception) {
            // Exceptions are swallowed and also reported as success, so WorkManager never
            // reschedules this work after a failure.
            Result.success()
        }
    }
}
