/*
 * Handles each status of the claim-order request. On success it writes the wallet label into the
 * shared destinationWalletName reference, then hands off to onPrivateClaimSuccess. Failure
 * statuses show toasts or refresh the activity when the session has expired. A no-internet result
 * offers a retry snackbar that sends the same trade offer id and claim code again.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.content.Context
import com.walletconnect.BaseFragment
import com.walletconnect.ViewUtils
import timber.log.Timber
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class CreateClaimOrderResponseHandler(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val context: Context,
    private val destinationWalletName: Ref.ObjectRef<String>,
    private val model: ItemV2ResponseModel,
    private val tradeOfferId: String,
    private val claimCode: String
) : (aj7<*>) -> Unit {
    override fun invoke(resource: aj7<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                (resource.data as Unit?)?.let {
                    // destinationWalletName is a Ref.ObjectRef held by whoever built this handler,
                    // so that code sees the new label; it is set before onPrivateClaimSuccess
                    // runs.
                    destinationWalletName.element = fragment.getString(R.string.claim_destination_vallazo_wallet)
                    Timber.i("claim order created")
                    fragment.onPrivateClaimSuccess(fragment, model)
                }
            }

            Status.LOADING -> {
                ViewUtils.show(fragment.binding.progressBar.root)
            }

            Status.ERROR -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let {
                    ViewUtils.showErrorToast(it, fragment.getString(R.string.validation_something_went_wrong))
                }
            }

            Status.FAILURE -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let {
                    val message = resource.message
                    // Use the API's "message" or "detail" field when the error body is JSON
                    val errorMessage = try {
                        // A blank or null message gives an empty toast text, not the generic
                        // fallback.
                        if (message.isNullOrBlank()) {
                            ""
                        } else {
                            // For example, '{"detail":{"code":1}}' shows '{"code":1}', and text
                            // that is not JSON throws and shows "Something went wrong!".
                            val jsonObj = JSONObject(message)
                            when {
                                jsonObj.has("message") -> jsonObj.getString("message")
                                jsonObj.has("detail") -> jsonObj.getJSONObject("detail").toString()
                                else -> message
                            }
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(it, errorMessage)
                }
            }

            Status.AUTHENTICATION_FAIL -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment?.activity?.let {
                    ViewUtils.showToast(it, fragment.getString(R.string.session_expired))
                }
                // The activity is refreshed after the session-expired toast is requested.
                BaseFragment.refreshActivity(fragment.activity)
            }

            Status.NO_INTERNET -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // The retry keeps this tradeOfferId and claimCode, so the same claim is sent
                // again.
                ViewUtils.showNoInternetSnackbar(
                    fragment.binding.root,
                    context,
                    CreateClaimOrderRetryListener(fragment, tradeOfferId, claimCode, model)
                )
            }

            else -> { /* no-op */ }
        }
    }
}
