/*
 * Handles each status of the product-id request resource for the buyer fragment. Success parses
 * the response body as JSON and stores its product_id in buyerViewModel.productId. Loading shows
 * the progress bar, and every other handled status hides it. Unlike the fulfilment observer, no
 * branch here resets isDataLoaded, and a plain failure shows no message.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.content.Context
import com.walletconnect.BaseFragment
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import okhttp3.ResponseBody
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class IapProductIdResultObserver(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val context: Context,
    private val model: ItemV2ResponseModel
) : (aj7<*>) -> Unit {
    override fun invoke(resource: aj7<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // The cast throws if data is not a ResponseBody, and string() reads and consumes
                // the body, so it can be read only once.
                val response = resource.data as ResponseBody?
                response?.let {
                    // A body lacking product_id, or one that is not JSON, makes org.json throw
                    // here, outside any try.
                    val iapProductId = JSONObject(response.string()).getString("product_id")
                    fragment.buyerViewModel.productId = iapProductId
                }
            }
            Status.LOADING -> {
                ViewUtils.show(fragment.binding.progressBar.root)
            }
            Status.ERROR -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let { activity ->
                    ViewUtils.showErrorToast(activity, fragment.getString(R.string.validation_something_went_wrong))
                }
            }
            Status.FAILURE -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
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
                // The retry reruns fetchIapProductIdForItem for the same model.
                ViewUtils.showNoInternetSnackbar(fragment.binding.root, context, FetchIapProductIdRetryListener(fragment, model))
            }
            else -> {}
        }
    }
}
