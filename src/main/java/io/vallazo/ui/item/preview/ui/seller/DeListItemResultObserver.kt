/*
 * Maps each status of a delist request to feedback on the seller fragment, which creates one
 * instance per emission in deListItem. On success, the sale type of the first listing picks an
 * airdrop toast or a delist toast, and then the item details are reloaded through the parent view
 * model. In the error, failure, expired-session and no-internet cases the loader is hidden and the
 * problem is reported; the no-internet case offers a snackbar that reruns deListItem for the same
 * model.
 */
package io.vallazo.ui.item.preview.ui.seller

import android.content.Context
import com.walletconnect.BaseFragment
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.ItemPreviewV2ScreenFragmentViewModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7
import com.walletconnect.ld0

/**
 * Observer to handle de list event for an item.
 */
internal class DeListItemResultObserver(
    private val fragment: ItemPreviewV2SellerFragment,
    private val context: Context,
    private val model: ItemV2ResponseModel,
) : (aj7<Unit>) -> Unit {

    /**
     * Only LOADING shows the shared loader; every other status hides it before reporting.
     */
    override fun invoke(response: aj7<Unit>) {
        when (response.status) {
            Status.SUCCESS -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // Success with null data hides the loader and does nothing else.
                if (response.data != null) {
                    // Sale type 0 marks an airdrop listing
                    val isAirDrop =
                        model.itemListing.firstOrNull()?.saleOrder?.saleType == 0
                    // With no listing, no sale order or a null sale type the comparison is false,
                    // so the delist toast is shown.
                    if (isAirDrop) {
                        fragment.activity?.run {
                            ViewUtils.showInfoToast(
                                this,
                                fragment.getString(R.string.manage_item_airdrop_title),
                                fragment.getString(R.string.manage_item_airdrop_message),
                            )
                        }
                    } else {
                        fragment.activity?.run {
                            ViewUtils.showInfoToast(
                                this,
                                fragment.getString(R.string.manage_item_de_list_title),
                                fragment.getString(R.string.manage_item_de_list_message),
                            )
                        }
                    }
                    // The reload runs even when no activity is attached and the toast was skipped.
                    fragment.parentViewModel.getItemDetails(false)
                }
            }
            Status.LOADING -> {
                ViewUtils.show(fragment.binding.progressBar.root)
            }
            Status.ERROR -> {
                ViewUtils.hide(fragment.binding.progressBar.root)

                fragment.activity?.run {
                    ViewUtils.showErrorToast(
                        this,
                        fragment.getString(R.string.validation_something_went_wrong),
                        null,
                    )
                }
            }
            Status.FAILURE -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.run {
                    // The whole parse sits inside activity?.run, so nothing is parsed or shown
                    // while the fragment is detached.
                    val apiError = response.message
                    // Prefer the "message" or "detail" field of a JSON error body
                    val errorMessage = try {
                        // A null or blank body gives an empty message rather
                        // than the fallback text.
                        if (!(apiError == null || apiError.isBlank())) {
                            val json = JSONObject(apiError)
                            if (json.has("message")) {
                                json.getString("message")
                            } else if (json.has("detail")) {
                                // Here detail must be a JSON object: a plain string detail throws
                                // and the catch shows the fixed fallback text. Example:
                                // {"detail":{"code":3}} shows {"code":3}.
                                json.getJSONObject("detail").toString()
                            } else {
                                apiError
                            }
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(this, errorMessage)
                }
            }
            Status.AUTHENTICATION_FAIL -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.run {
                    ViewUtils.showToast(this, fragment.getString(R.string.session_expired))
                }
                // Runs after the toast regardless of whether an activity is attached.
                ld0.A0(fragment.activity)
            }
            Status.NO_INTERNET -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // The snackbar action rebuilds the same request for the same model through
                // deListItem.
                ViewUtils.showNoInternetSnackbar(
                    fragment.binding.root, context, DeListItemRetryListener(
                        fragment,
                        model
                    )
                )
            }
        }
    }
}
