package io.vallazo.ui.item.sale

import androidx.constraintlayout.widget.ConstraintLayout

import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.data.api.utils.Status

import org.json.JSONObject
import com.walletconnect.Resource

/**
 * Loads the list of listing prices from a resource into the screen's listingPrices as ascending
 * floats. It never shows the progress dialog and dismisses it only on SUCCESS. Failures are
 * reported by toast, an expired session goes to login, and no connection offers a retry through
 * LoadListingPricesOnRetry.
 */
class ListingPriceListHandler(private val screen: ListForSaleScreen) : (Resource<*>) -> Unit {
    override fun invoke(it: Resource<*>) {
        when (it.status) {
            Status.SUCCESS -> {
                screen.progressDialog.dismiss()
                val screenData = it.data as ArrayList<String>?
                if (screenData != null) {
                    // Clearing first makes each load replace the previous prices rather than add
                    // to them.
                    screen.listingPrices.clear()
                    // Each string is parsed with toFloat, so ["10.5","2"] sorts to [2.0, 10.5]. A
                    // non-numeric entry throws after the clear, which leaves the list empty.
                    screen.listingPrices.addAll(screenData.map { value -> value.toFloat() })
                    screen.listingPrices.sort()
                }
            }
            Status.ERROR -> {
                ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_something_went_wrong))
            }
            Status.FAILURE -> {
                var message: String
                message = (it.message) ?: ""
                try {
                    // Uses the same message extraction as the sale-data handler: "message" text
                    // first, then the "detail" object, otherwise the raw body, with a generic text
                    // when parsing fails.
                    message = if (!message.isBlank()) {
                        val jsonObject = JSONObject(message)
                        if (jsonObject.has("message")) {
                            jsonObject.getString("message")
                        } else if (jsonObject.has("detail")) {
                            jsonObject.getJSONObject("detail").toString()
                        } else {
                            message
                        }
                    } else
                        ""
                } catch (e: Exception) {
                    message = "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, message)
                ViewUtils.hide(screen.errorView())
            }
            Status.AUTHENTICATION_FAIL -> {
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                screen.navigateToLogin()
            }
            Status.NO_INTERNET -> {
                ViewUtils.showNoInternetSnackbar(screen.binding.root, screen.applicationContext, LoadListingPricesOnRetry(screen))
            }
            else -> {}
        }
    }
}
