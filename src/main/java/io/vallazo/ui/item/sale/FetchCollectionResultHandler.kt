/*
 * Applies each status update of the collection list-sale data request to the ListForSaleScreen it
 * holds. SUCCESS hands the ListSaleInitModel to bindSaleInitData, LOADING shows the progress
 * dialog, and the error statuses dismiss it and report. FAILURE toasts a message parsed from the
 * response body and then triggers the back dispatcher. NO_INTERNET keeps the screen open and
 * offers a snackbar whose FetchCollectionRetryAction repeats the fetch for the same collectionId.
 */
package io.vallazo.ui.item.sale

import android.app.Dialog
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.ListSaleInitModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

internal class FetchCollectionResultHandler(
    private val screen: ListForSaleScreen,
    private val collectionId: Int,
) : Function1<aj7<*>, Unit> {
    override fun invoke(resource: aj7<*>) {
        val status = resource.status
        when (status) {
            Status.SUCCESS -> {
                // Only airdrop screens close the dialog here, through the progressDialog property;
                // otherwise this branch leaves it showing.
                if (screen.isAirdrop) {
                    screen.progressDialog.dismiss()
                }
                val initModel = resource.data as ListSaleInitModel?
                if (initModel != null) {
                    ListForSaleScreen.bindSaleInitData(screen, initModel)
                }
            }
            Status.LOADING -> {
                ListForSaleScreen.getProgressDialog(screen).show()
            }
            Status.ERROR -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                val string = screen.getString(R.string.validation_something_went_wrong)
                ViewUtils.showErrorToast(screen, string)
            }
            Status.FAILURE -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                var errorMessage: String? = resource.message
                try {
                    // Example: {"message":"Not found"} shows Not found, and a body with only a
                    // detail object shows that object's JSON text.
                    if (errorMessage != null && !errorMessage.isBlank()) {
                        val json = JSONObject(errorMessage)
                        if (json.has("message")) {
                            errorMessage = json.getString("message")
                        } else if (json.has("detail")) {
                            errorMessage = json.getJSONObject("detail").toString()
                        }
                    } else {
                        errorMessage = ""
                    }
                } catch (e: Exception) {
                    errorMessage = "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, errorMessage)
                // Runs after the toast, so the message is shown before the back navigation is
                // triggered.
                screen.onBackPressedDispatcher.onBackPressed()
            }
            Status.AUTHENTICATION_FAIL -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                val context: Context = screen
                ViewUtils.showToast(context, context.getString(R.string.session_expired))
                screen.onSessionExpired()
            }
            Status.NO_INTERNET -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                val lp = screen.binding
                    ?: throw UninitializedPropertyAccessException("binding")
                val root = lp.root
                val applicationContext = screen.applicationContext
                // The retry action keeps the same collectionId, so a retry reloads the collection
                // that failed.
                ViewUtils.showNoInternetSnackbar(root, applicationContext, FetchCollectionRetryAction(screen, collectionId))
            }
            else -> {}
        }
    }
}
