/*
 * Handles each status of a claim-order creation result on the item preview screen. On success with
 * data it sets the destination wallet name to the app's own wallet string. It then logs a
 * claim-confirm analytics event built from the screen's item, collection, creator and owner
 * fields, and opens the purchase success screen in claim mode with that name. The loading status
 * shows the progress dialog, and every other handled status dismisses it first. Failures become
 * toasts and an expired session leads to login. With no internet, a snackbar's Retry sends the
 * same trade offer id and claim code again.
 */
package io.vallazo.ui.item.preview

import android.view.View
import com.walletconnect.ViewUtils
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.AirdropEvents
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

/**
 * destinationWalletName is a mutable Ref.ObjectRef box shared with whoever passed it in, so the
 * name written on success can be read through that box afterwards.
 */
internal class ItemPreviewScreenCreateClaimOrder2(
    private val screen: ItemPreviewScreen,
    private val destinationWalletName: Ref.ObjectRef<String>,
    private val destinationType: String,
    private val tradeOfferId: String,
    private val claimCode: String
) : Lambda<Unit>(1), Function1<aj7<Unit>, Unit> {

    // Repeats the claim order creation.
    internal class Retry(
        private val screen: ItemPreviewScreen,
        private val tradeOfferId: String,
        private val claimCode: String
    ) : Lambda<Unit>(1), Function1<View, Unit> {

        override fun invoke(it: View) {
            screen.createClaimOrder(tradeOfferId, claimCode)
        }
    }

    override fun invoke(it: aj7<Unit>) {
        when (it.status) {
            Status.SUCCESS -> {
                screen.progressDialog.dismiss()
                if (it.data != null) {
                    // The name is overwritten before it is logged and passed on, so any earlier
                    // value in the box is not used.
                    destinationWalletName.element = screen.getString(R.string.claim_destination_vallazo_wallet)
                    val analyticsLogger = screen.analyticsLogger
                    // destination_address is always logged as an empty string, and destinationType
                    // is logged exactly as it was given.
                    val map = mutableMapOf(
                        "item_id" to screen.itemId,
                        "item_name" to screen.itemName,
                        "collection_id" to screen.collectionId,
                        "collection_name" to screen.collectionName,
                        "creator_id" to screen.creatorId,
                        "owner_id" to screen.ownerId,
                        "destination_wallet_name" to destinationWalletName.element,
                        "destination_type" to destinationType,
                        "destination_address" to ""
                    )
                    (analyticsLogger as AnalyticsDispatcher).logEvent(AirdropEvents.AirdropClaimDestinationConfirmCTATapped, map)
                    // Success with null data opens nothing and logs nothing; it only dismisses the
                    // dialog.
                    screen.startPurchaseSuccessScreen(isClaim = true, destinationWalletName = destinationWalletName.element)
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
                screen.navigateToLogin()
            }
            Status.FAILURE -> {
                screen.progressDialog.dismiss()
                val apiError = it.message
                val str: String = try {
                    // The "message" string wins, then "detail" as JSON text, then the raw text. A
                    // null or blank error gives an empty string. Any parse failure
                    // gives the fixed text.
                    if (apiError != null && !apiError.isBlank()) {
                        val jSONObject = JSONObject(apiError)
                        if (jSONObject.has("message")) {
                            jSONObject.getString("message")
                        } else if (jSONObject.has("detail")) {
                            // Here detail must be a JSON object. A string detail makes
                            // getJSONObject throw, and the catch then gives "Something went
                            // wrong!".
                            jSONObject.getJSONObject("detail").toString()
                        } else {
                            apiError
                        }
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, str)
            }
            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                // Retry receives the same trade offer id and claim code, so a tap repeats the
                // identical claim request.
                ViewUtils.showNoInternetSnackbar(screen.binding.parentRelative, screen.applicationContext, Retry(screen, tradeOfferId, claimCode))
            }
            else -> {
            }
        }
    }
}
