/*
 * Reacts to each status of the create-buy-order request. On success it reads the order id and
 * mask_uuid from the JSON body, then starts a billing connection. Both the purchase callback and
 * the start listener carry those values. Other statuses toggle the progress bar and show toasts,
 * refresh the activity when the session has expired, or show a no-internet snackbar whose retry
 * sends the order again through CreateBuyOrderRetryListener. The handler keeps no state of its
 * own; it reads and writes the fragment's binding, buyerViewModel and analytics logger.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.content.Context
import com.walletconnect.BaseFragment
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.inAppManager.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import okhttp3.ResponseBody
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class CreateBuyOrderResponseHandler(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val context: Context,
    private val model: ItemV2ResponseModel
) : (aj7<*>) -> Unit {
    override fun invoke(resource: aj7<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // A null body only hides the spinner, so no payment flow starts.
                val responseBody = resource.data as ResponseBody?
                responseBody?.let {
                    // ResponseBody.string() consumes the stream, so the body is read once and both
                    // fields come from this single object; getString throws if "id" or "mask_uuid"
                    // is absent.
                    val jsonResponse = JSONObject(it.string())
                    val responseOrderId = jsonResponse.getString("id")
                    val maskuuid = jsonResponse.getString("mask_uuid")

                    try {
                        val billingManager = BillingManager()
                        
                        // The purchase callback is registered before the connection starts; each
                        // callback builds a new PurchaseResultHandler bound to this order id and
                        // the same billingManager instance.
                        billingManager.initialize(context.applicationContext) { result, purchases ->
                            @Suppress("UNCHECKED_CAST")
                            PurchaseResultHandler(fragment, model, billingManager, responseOrderId)
                                .invoke(result as BillingResult, purchases as List<Purchase>?)
                        }

                        // The same responseOrderId reaches both PaymentStartListener and the
                        // purchase callback, so both paths refer to one server order.
                        billingManager.startConnection(
                            PaymentStartListener(fragment, billingManager, model, maskuuid, responseOrderId)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Resets the fragment's in-progress flag when billing setup throws.
                        fragment.buyerViewModel.paymentInProgress = false
                        (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                            BuyEvents.BuyItemPurchasePaymentFailure,
                            fragment.buyerViewModel.buildAnalyticsParams(model).apply {
                                // The shared analytics params drop the two sale date keys and gain
                                // the order id, a fixed failure code of -1 and a fixed reason
                                // string for this local exception.
                                remove("sale_start_date")
                                remove("sale_end_date")
                                put("order_id", responseOrderId)
                                put("failure_code", -1)
                                put("failure_reason", "App crashed")
                            }
                        )
                    }
                }
            }

            // Only LOADING shows the spinner; each other named status hides it.
            Status.LOADING -> {
                ViewUtils.show(fragment.binding.progressBar.root)
            }

            Status.ERROR -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // When the fragment has no activity, the toast is skipped.
                fragment.activity?.let {
                    ViewUtils.showErrorToast(it, fragment.getString(R.string.validation_something_went_wrong))
                }
            }

            Status.FAILURE -> {
                ViewUtils.hide(fragment.binding.progressBar.root)

                fragment.activity?.let {
                    val message = resource.message
                    // Use the API's "message" or "detail" field when the error body is JSON
                    val errorMessage = try {
                        // A blank or null message yields an empty toast text rather than the
                        // generic fallback.
                        if (message.isNullOrBlank()) {
                            ""
                        } else {
                            val jsonObj = JSONObject(message)
                            // For example, '{"message":"Sold out"}' shows "Sold out", and
                            // '{"detail":{"code":1}}' shows '{"code":1}'. JSON with neither key
                            // shows the raw text. Non-JSON text, or a "detail" that is not an
                            // object, throws and falls to "Something went wrong!".
                            when {
                                jsonObj.has("message") -> {
                                    jsonObj.getString("message")
                                }

                                jsonObj.has("detail") -> {
                                    val detailObj = jsonObj.getJSONObject("detail")
                                    detailObj.toString()
                                }

                                else -> {
                                    message
                                }
                            }
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(it, errorMessage)
                }
            }

            Status.AUTHENTICATION_FAIL -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment?.activity?.let {
                    ViewUtils.showToast(it, fragment.getString(R.string.session_expired))
                }
                // The activity is refreshed after the session-expired toast is requested.
                BaseFragment.refreshActivity(fragment?.activity)
            }

            Status.NO_INTERNET -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // The retry listener repeats the original createBuyOrder call with the same model.
                ViewUtils.showNoInternetSnackbar(
                    fragment.binding.root,
                    context,
                    CreateBuyOrderRetryListener(fragment, model)
                )
            }

            else -> {

            }
        }
    }
}
