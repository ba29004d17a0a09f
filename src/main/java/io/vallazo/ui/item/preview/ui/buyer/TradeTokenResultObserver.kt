/*
 * Handles each status of a resource whose success data is a LoginResponseModel, for a trade-offer
 * claim in the buyer fragment. On success the access token is passed, with the trade offer id and
 * model, to fragment.createClaimOrder. Loading shows the progress bar, and every other handled
 * status hides it. Item name, image, creator name and code are kept only so a no-internet snackbar
 * can rebuild TradeTokenRetryListener, which calls getTradeToken again with all six values.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.content.Context
import com.walletconnect.BaseFragment
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class TradeTokenResultObserver(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val context: Context,
    private val tradeOfferId: String,
    private val model: ItemV2ResponseModel,
    private val itemName: String,
    private val itemImage: String,
    private val creatorName: String,
    private val code: String
) : (aj7<*>) -> Unit {
    override fun invoke(resource: aj7<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // The cast throws if data is another type, and null data hides the bar and does
                // nothing more.
                val response = resource.data as LoginResponseModel?
                response?.let {
                    fragment.createClaimOrder(tradeOfferId, it.access_token, model)
                }
            }
            Status.LOADING -> {
                ViewUtils.show(fragment.binding.progressBar.root)
            }
            Status.ERROR -> {
                // No branch here resets buyerViewModel.isDataLoaded, unlike
                // FulfillIapPurchaseObserver.
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let { activity ->
                    ViewUtils.showErrorToast(activity, fragment.getString(R.string.validation_something_went_wrong))
                }
            }
            Status.FAILURE -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let { activity ->
                    // Prefer the "message" or "detail" field of a JSON error body, else show the raw body
                    val apiError = resource.message
                    // Example: {"detail":{"code":1}} shows {"code":1}, while {"detail":"x"} makes
                    // getJSONObject throw, so the generic text shows. A blank message gives an
                    // empty string.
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
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let { activity ->
                    ViewUtils.showToast(activity, fragment.getString(R.string.session_expired))
                }
                // Runs even when the activity is null.
                BaseFragment.refreshActivity(fragment.activity)
            }
            Status.NO_INTERNET -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // The snackbar's retry reuses the values captured at construction, so a retry
                // targets the same trade offer.
                ViewUtils.showNoInternetSnackbar(fragment.binding.root, context, TradeTokenRetryListener(fragment, tradeOfferId, itemName, itemImage, creatorName, code, model))
            }
            else -> {}
        }
    }
}
