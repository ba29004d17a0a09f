/*
 * Maps status updates of the delete request onto ItemPreviewScreen, showing its progress dialog
 * while LOADING and dismissing it for every other handled status. On success with data, the screen
 * goes back and shows a confirmation that names the item. Failures show a parsed server message,
 * and an expired session is handed to the screen. With no connection, DeleteItemRetryListener is
 * offered, which calls deleteItem again.
 */
package io.vallazo.ui.item.preview

import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class DeleteItemResultListener(
    private val screen: ItemPreviewScreen
) : (aj7<Unit>) -> Unit {

    override fun invoke(apiResponse: aj7<Unit>) {
        when (apiResponse.status) {
            Status.SUCCESS -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                // With null data, SUCCESS only dismisses the dialog.
                apiResponse.data?.let {
                    // The back press goes through the dispatcher before the toast is built.
                    screen.onBackPressedDispatcher.onBackPressed()

                    val title = screen.getString(R.string.manage_item_delete_title)
                    // itemName fills the format argument of the message string and is read after
                    // the back press.
                    val message = screen.getString(R.string.manage_item_delete_message, screen.itemName)
                    ViewUtils.showInfoToast(screen, title, message)
                }
            }

            Status.LOADING -> {
                ItemPreviewScreen.getProgressDialog(screen).show()
            }

            Status.ERROR -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_something_went_wrong))
            }

            Status.FAILURE -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                var message = apiResponse.message
                // {"message":"x"} gives x, {"detail":{"a":1}} gives {"a":1}, and a blank body
                // gives an empty string. Invalid JSON, or a detail that is not an object, falls
                // back to "Something went wrong!".
                message = try {
                    if (message.isNullOrBlank()) {
                        ""
                    } else {
                        val jsonObject = JSONObject(message)
                        if (jsonObject.has("message")) {
                            jsonObject.getString("message")
                        } else if (jsonObject.has("detail")) {
                            jsonObject.getJSONObject("detail").toString()
                        } else {
                            message
                        }
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, message)
            }

            Status.AUTHENTICATION_FAIL -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                // handleSessionExpired runs only after the session-expired toast.
                screen.handleSessionExpired()
            }

            Status.NO_INTERNET -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                ViewUtils.showNoInternetSnackbar(screen.binding.parentRelative, screen.applicationContext, DeleteItemRetryListener(screen))
            }

            else -> {}
        }
    }
}
