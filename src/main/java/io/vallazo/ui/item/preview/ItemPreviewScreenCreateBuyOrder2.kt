/*
 * Handles each status of a buy-order creation result on the item preview screen. On success it
 * reads the order id and mask_uuid from the JSON body. It then builds one BillingManager whose
 * purchase listener goes to PurchaseResultHandler and whose connection start goes to
 * PayWithIapStarter; initialize is called before startConnection. If that setup throws, the
 * screen's purchaseInProgress flag is cleared and a payment-failure analytics event is logged. The
 * other statuses manage the progress dialog, toasts, the move to login, and a no-internet snackbar
 * whose Retry calls createBuyOrder(null, null).
 */
package io.vallazo.ui.item.preview

import android.view.View
import com.walletconnect.ViewUtils
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.inAppManager.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlin.jvm.internal.Lambda
import okhttp3.ResponseBody
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

internal class ItemPreviewScreenCreateBuyOrder2(
    private val screen: ItemPreviewScreen
) : Lambda<Unit>(1), Function1<aj7<ResponseBody>, Unit> {

    // Repeats the buy order creation.
    internal class Retry(
        private val screen: ItemPreviewScreen
    ) : Lambda<Unit>(1), Function1<View, Unit> {

        override fun invoke(it: View) {
            screen.createBuyOrder(null, null)
        }
    }

    override fun invoke(resource: aj7<ResponseBody>) {
        when (resource.status) {
            Status.SUCCESS -> {
                screen.progressDialog.dismiss()
                val body = resource.data
                if (body != null) {
                    // string() reads the whole response body and closes it, so the body is read
                    // only here. getString needs both id and mask_uuid to be present.
                    val jSONObject = JSONObject(body.string())
                    val id = jSONObject.getString("id")
                    val mask_uuid = jSONObject.getString("mask_uuid")
                    // Starts the in-app purchase for the created order.
                    try {
                        val billing = BillingManager()
                        // On each callback, the listener casts its arguments to BillingResult and
                        // a nullable Purchase list. It then passes them to a new
                        // PurchaseResultHandler that holds the same billing instance and the order
                        // id.
                        billing.initialize(screen.applicationContext) { result, purchases -> PurchaseResultHandler(screen, billing, id)(result as BillingResult, purchases as List<Purchase>?) }
                        // PayWithIapStarter gets the same billing instance that the listener
                        // holds, along with mask_uuid and the order id.
                        billing.startConnection(PayWithIapStarter(screen, billing, mask_uuid, id))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Marks no purchase as in progress, because billing setup failed before
                        // any purchase could start.
                        screen.purchaseInProgress = false
                        val buyItemAnalyticsMap = screen.buyItemAnalyticsMap
                        val analyticsLogger = screen.analyticsLogger
                        // The sale dates are removed from the analytics map. The order id, failure
                        // code -1 and reason "App crashed" are added, and the map is logged as
                        // BuyItemPurchasePaymentFailure.
                        buyItemAnalyticsMap.remove("sale_start_date")
                        buyItemAnalyticsMap.remove("sale_end_date")
                        buyItemAnalyticsMap["order_id"] = id
                        buyItemAnalyticsMap["failure_code"] = -1
                        buyItemAnalyticsMap["failure_reason"] = "App crashed"
                        (analyticsLogger as AnalyticsDispatcher).logEvent(BuyEvents.BuyItemPurchasePaymentFailure, buyItemAnalyticsMap)
                    }
                }
            }
            Status.LOADING -> {
                screen.progressDialog.show()
            }
            Status.ERROR -> {
                screen.progressDialog.dismiss()
                ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_something_went_wrong))
            }
            Status.AUTHENTICATION_FAIL -> {
                screen.progressDialog.dismiss()
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                screen.navigateToLogin()
            }
            Status.FAILURE -> {
                screen.progressDialog.dismiss()
                val apiError = resource.message
                val str: String = try {
                    // The "message" string wins, then "detail" as JSON text, then the raw text. A
                    // null or blank error gives an empty string. Any parse failure
                    // gives the fixed text.
                    if (apiError != null && !apiError.isBlank()) {
                        val jSONObject2 = JSONObject(apiError)
                        if (jSONObject2.has("message")) {
                            jSONObject2.getString("message")
                        } else if (jSONObject2.has("detail")) {
                            // Here detail must be a JSON object. A string detail makes
                            // getJSONObject throw, and the catch then gives the fixed text.
                            jSONObject2.getJSONObject("detail").toString()
                        } else {
                            apiError
                        }
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, str)
            }
            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                // Retry holds only the screen, so a tap starts a fresh buy order with null
                // arguments.
                ViewUtils.showNoInternetSnackbar(screen.binding.parentRelative, screen.applicationContext, Retry(screen))
            }
            else -> {
            }
        }
    }
}
