/*
 * Turns each status update of the de-list request into feedback on ItemPreviewScreen: LOADING
 * shows the dialog from ItemPreviewScreen.getProgressDialog, and every other handled status
 * dismisses it first. Success shows an airdrop or de-list toast and then reloads the item. A
 * failure shows a message parsed from the server body, and an expired session is handed to the
 * screen. With no connection, a retry listener goes to the snackbar helper.
 */
package io.vallazo.ui.item.preview

import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class DeListItemResultListener(
    private val screen: ItemPreviewScreen
) : (aj7<Unit>) -> Unit {

    override fun invoke(apiResponse: aj7<Unit>) {
        when (apiResponse.status) {
            Status.SUCCESS -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                // On SUCCESS with null data, only the dialog is dismissed, with no toast and no
                // reload.
                apiResponse.data?.let {
                    // screen.isAirdrop picks which pair of title and message strings the toast
                    // uses.
                    if (screen.isAirdrop) {
                        val title = screen.getString(R.string.manage_item_airdrop_title)
                        val message = screen.getString(R.string.manage_item_airdrop_message)
                        ViewUtils.showInfoToast(screen, title, message)
                    } else {
                        val title = screen.getString(R.string.manage_item_de_list_title)
                        val message = screen.getString(R.string.manage_item_de_list_message)
                        ViewUtils.showInfoToast(screen, title, message)
                    }
                    // The item is refreshed after the toast, with loaderVisible passed as false.
                    screen.fetchItemData(loaderVisible = false)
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
                // Example: {"message":"Item not found"} yields Item not found, and
                // {"detail":{"id":3}} yields {"id":3}. A blank message yields an empty string.
                // Plain text, or a detail that is not an object, throws and yields "Something went
                // wrong!".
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
                            // Valid JSON with neither key is shown as the raw body.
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
                // The screen handles the expired session after the toast is shown.
                screen.handleSessionExpired()
            }

            Status.NO_INTERNET -> {
                ItemPreviewScreen.getProgressDialog(screen).dismiss()
                // ItemPreviewScreenDeListItem1 is handed to the snackbar helper together with the
                // parent layout.
                ViewUtils.showNoInternetSnackbar(screen.binding.parentRelative, screen.applicationContext, ItemPreviewScreenDeListItem1(screen))
            }

            else -> {}
        }
    }
}
