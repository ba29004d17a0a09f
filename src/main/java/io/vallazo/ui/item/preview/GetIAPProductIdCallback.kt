/*
 * Handles the states of the request for an item's store product id. progressDialog shows while the
 * request is loading and is dismissed for every handled outcome, and success stores the id on the
 * screen as googleProductId. A no-internet result offers a retry that calls getIAPProductIdForItem
 * again, and FAILURE dismisses the dialog without any message.
 */
package io.vallazo.ui.item.preview

import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import okhttp3.ResponseBody
import org.json.JSONObject
import com.walletconnect.Resource

class GetIAPProductIdCallback(
    private val screen: ItemPreviewScreen
) : (Resource<*>) -> Unit {

    override fun invoke(it: Resource<*>) {
        when (it.status) {
            Status.LOADING -> {
                screen.progressDialog.show()
            }
            Status.SUCCESS -> {
                screen.progressDialog.dismiss()
                (it.data as ResponseBody?)?.let { data ->
                    val jsonObject = JSONObject(data.string())
                    // The body is read into a string and parsed with no catch here, so a body that
                    // is not JSON or lacks product_id throws out of invoke.
                    screen.googleProductId = jsonObject.getString("product_id")
                }
            }
            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                ViewUtils.showNoInternetSnackbar(
                    screen.binding.parentRelative,
                    screen.applicationContext,
                    GetIAPProductIdRetryListener(screen)
                )
            }
            Status.ERROR -> {
                screen.progressDialog.dismiss()
                val errorMessage = screen.getString(R.string.validation_something_went_wrong)
                ViewUtils.showErrorToast(screen, errorMessage)
            }
            Status.AUTHENTICATION_FAIL -> {
                screen.progressDialog.dismiss()
                val errorMessage = screen.getString(R.string.session_expired)
                ViewUtils.showToast(screen, errorMessage)
                screen.onSessionExpired()
            }
            Status.FAILURE -> {
                screen.progressDialog.dismiss()
            }
            else -> {}
        }
    }
}
