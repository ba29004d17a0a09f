/*
 * Reacts to each status of a visibility-change result on the item preview screen by driving the
 * screen's progress dialog and messages. The loading status shows the dialog, and every other
 * handled status dismisses it first. Success with data shows a toast naming the new visibility and
 * reloads the item. A failure's error text is read as JSON for a message. With no internet, a
 * snackbar appears whose Retry runs the change again. The handler reads the screen's
 * progressDialog, binding, itemName and isFirstResume.
 */
package io.vallazo.ui.item.preview

import android.view.View
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

/**
 * updatedVisibility is used only to pick which success message is shown.
 */
internal class ItemPreviewScreenChangeItemVisibility2(
    private val screen: ItemPreviewScreen,
    private val updatedVisibility: Int
) : Lambda<Unit>(1), Function1<aj7<Unit>, Unit> {

    // Repeats the visibility change.
    internal class Retry(
        private val screen: ItemPreviewScreen
    ) : Lambda<Unit>(1), Function1<View, Unit> {

        override fun invoke(it: View) {
            screen.changeItemVisibility()
        }
    }

    override fun invoke(resource: aj7<Unit>) {
        when (resource.status) {
            Status.SUCCESS -> {
                screen.progressDialog.dismiss()
                // Success with null data only dismisses the dialog: it shows no toast and fetches
                // nothing.
                if (resource.data != null) {
                    // A value of 1 picks the private messages, and any other value, such as 0 or
                    // 2, picks the public ones.
                    if (updatedVisibility == 1) {
                        ViewUtils.showInfoToast(screen, screen.getString(R.string.item_visibility_private_title), screen.getString(R.string.item_visibility_private_message, screen.itemName))
                    } else {
                        ViewUtils.showInfoToast(screen, screen.getString(R.string.item_visibility_public_title), screen.getString(R.string.item_visibility_public_message, screen.itemName))
                    }
                    // Reloads the item after the change and passes the screen's isFirstResume flag
                    // along unchanged.
                    screen.fetchItemData(screen.isFirstResume)
                }
            }
            Status.LOADING -> {
                screen.progressDialog.show()
            }
            Status.ERROR -> {
                screen.progressDialog.dismiss()
                ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_something_went_wrong))
            }
            Status.AUTHENTICATION_FAIL -> {
                screen.progressDialog.dismiss()
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                // The toast is raised before the screen navigates to login.
                screen.navigateToLogin()
            }
            Status.FAILURE -> {
                screen.progressDialog.dismiss()
                // The "message" string wins, then "detail" as JSON text, then the raw text. A null
                // or blank error gives an empty string.
                val apiError = resource.message
                val str: String = try {
                    if (apiError != null && !apiError.isBlank()) {
                        // For {"message":"Denied"} the toast shows Denied. Text that is not JSON,
                        // such as Timeout, throws here, and the catch gives the fixed text
                        // "Something went wrong!".
                        val jSONObject = JSONObject(apiError)
                        if (jSONObject.has("message")) {
                            jSONObject.getString("message")
                        } else if (jSONObject.has("detail")) {
                            // "detail" may be a plain string or a JSON object, and either is
                            // shown as text.
                            jSONObject.get("detail").toString()
                        } else {
                            apiError
                        }
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                // The empty string from a blank error is still shown as a toast.
                ViewUtils.showErrorToast(screen, str)
            }
            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                // Retry holds only the screen, so a tap calls changeItemVisibility again using
                // whatever state the screen has at that moment.
                ViewUtils.showNoInternetSnackbar(screen.binding.parentRelative, screen.applicationContext, Retry(screen))
            }
            else -> {
            }
        }
    }
}
