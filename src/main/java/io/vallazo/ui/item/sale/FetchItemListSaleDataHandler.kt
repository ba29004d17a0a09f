/*
 * Turns each status of the request for one item's sale-setup data into screen actions. SUCCESS
 * passes the loaded data to the screen for binding. ERROR and FAILURE show a toast.
 * AUTHENTICATION_FAIL sends the user to login. NO_INTERNET offers a retry bound to the same
 * itemId. The progress dialog is shown on LOADING and dismissed by every other status except a
 * non-airdrop SUCCESS.
 */
package io.vallazo.ui.item.sale

import androidx.constraintlayout.widget.ConstraintLayout

import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.ListSaleInitModel

import org.json.JSONObject
import com.walletconnect.Resource

class FetchItemListSaleDataHandler(private val screen: ListForSaleScreen, private val itemId: Int) : (Resource<*>) -> Unit {
    override fun invoke(it: Resource<*>) {
        when (it.status) {
            Status.SUCCESS -> {
                // On success, only airdrop screens dismiss the dialog in this handler.
                if (screen.isAirdrop)
                    screen.progressDialog.dismiss()
                // A null payload skips binding and leaves the screen as it was.
                val screenData = it.data as ListSaleInitModel?
                if (screenData != null) {
                    screen.bindSaleInitData(screenData)
                }
            }
            Status.LOADING -> {
                screen.progressDialog.show()
            }
            Status.ERROR -> {
                screen.progressDialog.dismiss()
                ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_something_went_wrong))
            }
            Status.FAILURE -> {
                screen.progressDialog.dismiss()
                var message: String
                // A missing message becomes empty, so the blank branch below yields an empty toast
                // instead of parsing.
                message = (it.message) ?: ""
                try {
                    // For {"message":"Sold out"} the toast reads "Sold out". For {"detail":{...}}
                    // it shows the detail object's JSON text. Any other JSON object keeps the raw
                    // body.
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
                    // Reached when the body is not JSON or when "detail" is not an object, so the
                    // raw body is never shown in those cases.
                    message = "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, message)
                ViewUtils.hide(screen.errorView())
            }
            Status.AUTHENTICATION_FAIL -> {
                screen.progressDialog.dismiss()
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                screen.navigateToLogin()
            }
            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                // The retry action carries itemId so that tapping retry reloads the same item.
                ViewUtils.showNoInternetSnackbar(screen.binding.root, screen.applicationContext, FetchItemRetryAction(screen, itemId))
            }
            else -> {}
        }
    }
}
