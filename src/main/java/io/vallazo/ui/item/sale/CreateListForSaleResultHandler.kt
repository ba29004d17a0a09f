/*
 * Turns each status update of the create-list-for-sale request into feedback on the
 * ListForSaleScreen it holds, choosing collection or single-item analytics by screen.isCollection.
 * LOADING shows the progress dialog, and every other handled status dismisses it first. SUCCESS
 * with data logs ListCollectionSuccess or ListItemSuccess and then opens the success screen.
 * FAILURE pulls a readable message from the response body, toasts it, and logs the matching
 * failure event with that message as failure_reason. AUTHENTICATION_FAIL goes to the
 * session-expired path, and NO_INTERNET offers a snackbar whose CreateListForSaleRetryAction calls
 * createListForSale again.
 */
package io.vallazo.ui.item.sale

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.walletconnect.toMap
import com.walletconnect.ViewUtils
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.ListSaleEvents
import io.vallazo.data.model.ListSaleOrderResponseModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

internal class CreateListForSaleResultHandler(
    private val screen: ListForSaleScreen,
) : Function1<aj7<*>, Unit> {
    override fun invoke(resource: aj7<*>) {
        val status = resource.status
        when (status) {
            Status.SUCCESS -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                // When data is null, nothing is logged and no navigation happens; only the dialog
                // closes.
                if ((resource.data as ListSaleOrderResponseModel?) != null) {
                    if (screen.isCollection) {
                        val logger = screen.analyticsLogger
                        val success = ListSaleEvents.ListCollectionSuccess
                        // A collection needs collectionAnalyticsJSON and a single item needs
                        // itemAnalyticsJSON; whichever one the flag picks throws if it is null,
                        // and the other is never read.
                        val collectionAnalyticsJson = screen.collectionAnalyticsJSON
                            ?: throw UninitializedPropertyAccessException("collectionAnalyticsJSON")
                        val map = toMap(collectionAnalyticsJson)
                        (logger as AnalyticsDispatcher).logEvent(success, map)
                    } else {
                        val logger = screen.analyticsLogger
                        val success = ListSaleEvents.ListItemSuccess
                        val itemAnalyticsJson = screen.itemAnalyticsJSON
                            ?: throw UninitializedPropertyAccessException("itemAnalyticsJSON")
                        val map = toMap(itemAnalyticsJson)
                        (logger as AnalyticsDispatcher).logEvent(success, map)
                    }
                    // Runs after logging, so a throw from the null check or the
                    // AnalyticsDispatcher cast above skips navigation.
                    ListForSaleScreen.navigateToSuccessScreen(screen)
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
                    // Example: {"message":"Price too low"} shows Price too low,
                    // {"detail":{"price":"required"}} shows that inner object's JSON text, and
                    // JSON with neither key is shown as the raw body.
                    if (errorMessage != null && !errorMessage.isBlank()) {
                        val json = JSONObject(errorMessage)
                        if (json.has("message")) {
                            errorMessage = json.getString("message")
                        } else if (json.has("detail")) {
                            errorMessage = json.getJSONObject("detail").toString()
                        }
                    } else {
                        // A null or blank body becomes an empty
                        // message.
                        errorMessage = ""
                    }
                } catch (e: Exception) {
                    // Reached for non-JSON bodies such as plain text, and when detail exists but
                    // is not a JSON object.
                    errorMessage = "Something went wrong!"
                }
                // The toast comes before analytics, so the user still sees the message even if the
                // analytics lookup below throws.
                ViewUtils.showErrorToast(screen, errorMessage)
                if (screen.isCollection) {
                    val logger = screen.analyticsLogger
                    val failure = ListSaleEvents.ListCollectionFailure
                    val collectionAnalyticsJson = screen.collectionAnalyticsJSON
                        ?: throw UninitializedPropertyAccessException("collectionAnalyticsJSON")
                    val map = toMap(collectionAnalyticsJson)
                    // failure_reason carries the same string shown to the user, including an empty
                    // one.
                    map.put("failure_reason", errorMessage)
                    (logger as AnalyticsDispatcher).logEvent(failure, map)
                } else {
                    val logger = screen.analyticsLogger
                    val failure = ListSaleEvents.ListItemFailure
                    val itemAnalyticsJson = screen.itemAnalyticsJSON
                        ?: throw UninitializedPropertyAccessException("itemAnalyticsJSON")
                    val map = toMap(itemAnalyticsJson)
                    map.put("failure_reason", errorMessage)
                    (logger as AnalyticsDispatcher).logEvent(failure, map)
                }
            }
            Status.AUTHENTICATION_FAIL -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                val context: Context = screen
                ViewUtils.showToast(context, context.getString(R.string.session_expired))
                // The dialog is already closed before the session-expired handling takes over.
                screen.onSessionExpired()
            }
            Status.NO_INTERNET -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                val lp = screen.binding
                    ?: throw UninitializedPropertyAccessException("binding")
                val root = lp.root
                val applicationContext = screen.applicationContext
                // No analytics event is logged for NO_INTERNET; retrying calls createListForSale
                // again on the same screen.
                ViewUtils.showNoInternetSnackbar(root, applicationContext, CreateListForSaleRetryAction(screen))
            }
            else -> {}
        }
    }
}
