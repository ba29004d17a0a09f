/*
 * Maps each status of a purchase-fulfilment resource onto the buyer fragment's UI. Loading shows
 * the shared progress bar, and every other handled status hides it. Success with data hands
 * control back to the fragment's onPrivateClaimSuccess. The failure-type statuses instead clear
 * buyerViewModel.isDataLoaded and then show a toast, a session-expired refresh or a no-internet
 * snackbar. The order ids, token and mask id are stored only so the snackbar's
 * FulfillIapRetryListener can be built with them, and context is used only for that snackbar.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.content.Context
import com.walletconnect.BaseFragment
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class FulfillIapPurchaseObserver(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val context: Context,
    private val orderId: String,
    private val model: ItemV2ResponseModel,
    private val purchaseOrderId: String,
    private val purchaseToken: String,
    private val maskUUID: String
) : (aj7<*>) -> Unit {
    override fun invoke(resource: aj7<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // A success with null data still hides the progress bar but triggers nothing else.
                if(resource.data != null)
                    fragment.onPrivateClaimSuccess(fragment, model)
            }
            Status.LOADING -> {
                ViewUtils.show(fragment.binding.progressBar.root)
            }
            Status.ERROR -> {
                // Every failure-type branch resets isDataLoaded to false, while success leaves it
                // unchanged.
                fragment.buyerViewModel.isDataLoaded = false
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let { activity ->
                    ViewUtils.showErrorToast(activity, fragment.getString(R.string.validation_something_went_wrong))
                }
            }
            Status.FAILURE -> {
                fragment.buyerViewModel.isDataLoaded = false
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let { activity ->
                    // Prefer the "message" or "detail" field of a JSON error body, else show the raw body
                    val apiError = resource.message
                    // Example: a body {"message":"Out of stock"} shows Out of stock. A non-JSON
                    // body, or a detail that is not an object, makes org.json throw, so the
                    // generic text shows. A null or blank message gives an empty string.
                    val message = try {
                        if (!apiError.isNullOrBlank()) {
                            val jsonObject = JSONObject(apiError)
                            when {
                                jsonObject.has("message") -> jsonObject.getString("message")
                                jsonObject.has("detail") -> jsonObject.getJSONObject("detail").toString()
                                else -> apiError
                            }
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(activity, message)
                }
            }
            Status.AUTHENTICATION_FAIL -> {
                fragment.buyerViewModel.isDataLoaded = false
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let { activity ->
                    ViewUtils.showToast(activity, fragment.getString(R.string.session_expired))
                }
                // Runs even when the activity is null, after the session-expired message.
                BaseFragment.refreshActivity(fragment.activity)
            }
            Status.NO_INTERNET -> {
                fragment.buyerViewModel.isDataLoaded = false
                ViewUtils.hide(fragment.binding.progressBar.root)
                // The arguments go to FulfillIapRetryListener as purchaseOrderId, purchaseToken,
                // maskUUID, orderId, model, an order unlike this constructor's.
                ViewUtils.showNoInternetSnackbar(fragment.binding.root, context, FulfillIapRetryListener(fragment, purchaseOrderId, purchaseToken, maskUUID, orderId, model))
            }
            else -> {}
        }
    }
}
