/*
 * Turns each status update of the create-list-for-gift request into feedback on the
 * ListForSaleScreen it holds. LOADING shows the screen's progress dialog, and every other handled
 * status dismisses it first. SUCCESS with data logs an airdrop-scheduling success for single items
 * and then opens the success screen. FAILURE pulls a readable message out of the response body,
 * toasts it, and logs it as the failure reason for single items. AUTHENTICATION_FAIL goes to the
 * session-expired path, and NO_INTERNET offers a snackbar whose CreateListForGiftRetryAction calls
 * createListForGift again.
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

internal class CreateListForGiftResultHandler(
    private val screen: ListForSaleScreen,
) : Function1<aj7<*>, Unit> {
    override fun invoke(resource: aj7<*>) {
        val status = resource.status
        when (status) {
            Status.SUCCESS -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                // A SUCCESS with null data only closes the dialog: nothing is logged and the
                // screen stays open.
                if ((resource.data as ListSaleOrderResponseModel?) != null) {
                    // Collections log no scheduling event here, so this handler never reads
                    // collectionAnalyticsJSON.
                    if (!screen.isCollection) {
                        val logger = screen.analyticsLogger
                        val event = ListSaleEvents.ListItemAirdropSchedulingStatus
                        // A null itemAnalyticsJSON throws here, before navigation, so it must be
                        // set before a single item's result arrives.
                        val itemAnalyticsJson = screen.itemAnalyticsJSON
                            ?: throw UninitializedPropertyAccessException("itemAnalyticsJSON")
                        val map = toMap(itemAnalyticsJson)
                        map.put("item_airdrop_scheduling_status", "success")
                        (logger as AnalyticsDispatcher).logEvent(event, map)
                    }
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
                    // Example: {"message":"Date too early"} shows Date too early,
                    // {"detail":{"date":"invalid"}} shows the detail object's JSON text, and a
                    // JSON body with neither key is shown unchanged.
                    if (errorMessage != null && !errorMessage.isBlank()) {
                        val json = JSONObject(errorMessage)
                        if (json.has("message")) {
                            errorMessage = json.getString("message")
                        } else if (json.has("detail")) {
                            errorMessage = json.getJSONObject("detail").toString()
                        }
                    } else {
                        // A null or blank body gives an empty message
                        // rather than null.
                        errorMessage = ""
                    }
                } catch (e: Exception) {
                    // Covers bodies that are not a JSON object, and a detail value that is not an
                    // object.
                    errorMessage = "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, errorMessage)
                if (!screen.isCollection) {
                    val logger = screen.analyticsLogger
                    val event = ListSaleEvents.ListItemAirdropSchedulingStatus
                    val itemAnalyticsJson = screen.itemAnalyticsJSON
                        ?: throw UninitializedPropertyAccessException("itemAnalyticsJSON")
                    val map = toMap(itemAnalyticsJson)
                    map.put("item_airdrop_scheduling_status", "failed")
                    // The reason logged is exactly the text shown in the toast, which is empty for
                    // a blank body.
                    map.put("item_airdrop_failure_reason", errorMessage)
                    (logger as AnalyticsDispatcher).logEvent(event, map)
                }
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
                // NO_INTERNET neither logs analytics nor navigates; the screen stays open until
                // the user retries.
                ViewUtils.showNoInternetSnackbar(root, applicationContext, CreateListForGiftRetryAction(screen))
            }
            else -> {}
        }
    }
}
