/*
 * Handles the states of the request that fulfils an in-app purchase for ItemPreviewScreen. Loading
 * and success drive progressDialog. Every other handled status clears purchaseInProgress and
 * dismisses purchaseProgressDialog before it shows its message. A no-internet result offers a
 * snackbar whose retry sends the same four identifiers through fulfillIAPPurchase again.
 */
package io.vallazo.ui.item.preview

import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import org.json.JSONObject
import com.walletconnect.Resource

/**
 * The identifiers are stored so the no-internet retry can repeat this exact fulfilment; orderId is
 * also passed to the success screen.
 */
class FulfillIAPPurchaseCallback(
    private val screen: ItemPreviewScreen,
    private val orderId: String,
    private val purchaseOrderId: String,
    private val purchaseToken: String,
    private val maskUUID: String
) : (Resource<*>) -> Unit {

    override fun invoke(it: Resource<*>) {
        when (it.status) {
            Status.LOADING -> {
                screen.progressDialog.show()
            }
            Status.SUCCESS -> {
                // The success screen opens with orderStatus pending only when data is non-null; a
                // null payload only dismisses the dialog. This branch does not clear
                // purchaseInProgress.
                screen.progressDialog.dismiss()

                (it.data as Unit?)?.let { _ ->

                    screen.startPurchaseSuccessScreen(
                        orderStatus = "pending",
                        orderId = orderId
                    )
                }
            }
            Status.FAILURE -> {
                screen.purchaseInProgress = false
                screen.purchaseProgressDialog.dismiss()
                var errorMessage = it.message ?: ""

                // Use the "message" or "detail" field when the error body is JSON
                try {
                    // A JSON body's message, or failing that its detail object, replaces the text.
                    // JSON with neither key keeps the raw text, and text that cannot be parsed
                    // becomes the generic message.
                    if (!errorMessage.isBlank()) {
                        val jsonObject = JSONObject(errorMessage)
                        if (jsonObject.has("message"))
                            errorMessage = jsonObject.getString("message")
                        else if (jsonObject.has("detail"))
                            errorMessage = jsonObject.getJSONObject("detail").toString()
                    } else
                        errorMessage = ""
                } catch (e: java.lang.Exception) {
                    errorMessage = "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, errorMessage)
            }
            Status.NO_INTERNET -> {
                screen.purchaseInProgress = false
                screen.purchaseProgressDialog.dismiss()
                // The retry listener takes orderId last, while this class takes it first, so the
                // arguments must follow the listener's order.
                ViewUtils.showNoInternetSnackbar(
                    screen.binding.parentRelative,
                    screen.applicationContext,
                    FulfillIAPPurchaseRetryListener(
                        screen,
                        purchaseOrderId,
                        purchaseToken,
                        maskUUID,
                        orderId
                    )
                )
            }
            Status.ERROR -> {
                screen.purchaseInProgress = false
                screen.purchaseProgressDialog.dismiss()
                val errorMessage = screen.getString(R.string.validation_something_went_wrong)
                ViewUtils.showErrorToast(screen, errorMessage)
            }
            Status.AUTHENTICATION_FAIL -> {
                screen.purchaseInProgress = false
                screen.purchaseProgressDialog.dismiss()
                val errorMessage = screen.getString(R.string.session_expired)
                ViewUtils.showToast(screen, errorMessage)
                screen.onSessionExpired()
            }
            else -> {}
        }
    }
}
