/*
 * Maps each status of the delete-item request onto the fragment's UI: the progress bar is shown on
 * loading and hidden on every other handled status. Success with data goes back and toasts the
 * deleted item's name, while errors and expired sessions show toasts. No connection shows a
 * snackbar whose action is a DeleteItemRetryListener for the same fragment and model. Unlisted
 * statuses do nothing.
 */
package io.vallazo.ui.item.preview.ui.seller

import android.content.Context
import com.walletconnect.BaseFragment
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7
import com.walletconnect.ld0

/**
 * Handles the status updates of the delete item request.
 */
internal class DeleteItemStatusHandler(
    private val fragment: ItemPreviewV2SellerFragment,
    private val context: Context,
    private val model: ItemV2ResponseModel
) : (aj7<*>) -> Unit {

    override fun invoke(resource: aj7<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // A success with no data only hides the progress bar, so the screen stays open and
                // no toast appears.
                if (resource.data != null) {
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                    fragment.activity?.let {
                        ViewUtils.showInfoToast(
                            it,
                            fragment.getString(R.string.manage_item_delete_title),
                            fragment.getString(R.string.manage_item_delete_message, model.name)
                        )
                    }
                }
            }
            Status.LOADING -> {
                ViewUtils.show(fragment.binding.progressBar.root)
            }
            Status.ERROR -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let {
                    ViewUtils.showErrorToast(
                        it,
                        fragment.getString(R.string.validation_something_went_wrong)
                    )
                }
            }
            Status.FAILURE -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let { safeContext ->
                    var errorMessage = resource.message
                    // The message is read as a JSON body where a "message" key wins over "detail".
                    // For example, {"message":"Not allowed"} shows Not allowed,
                    // {"detail":{"code":4}} shows {"code":4}, and JSON with neither key shows the
                    // raw text.
                    try {
                        if (!errorMessage.isNullOrBlank()) {
                            val jsonObject = JSONObject(errorMessage)
                            if (jsonObject.has("message")) {
                                errorMessage =
                                    jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                errorMessage =
                                    jsonObject.getJSONObject("detail")
                                        .toString()
                            }
                        } else {
                            // A null or blank message is shown as an empty error toast.
                            errorMessage = ""
                        }
                    } catch (e: Exception) {
                        // Plain text that is not JSON, or a "detail" that is not an object, throws
                        // here and is replaced by the fixed fallback text.
                        errorMessage = "Something went wrong!"
                    }

                    ViewUtils.showErrorToast(safeContext, errorMessage)
                }
            }
            Status.AUTHENTICATION_FAIL -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.let {
                    ViewUtils.showToast(
                        it, fragment.getString(R.string.session_expired)
                    )
                }
                // This call runs after the toast, whether or not the fragment still has an
                // activity.
                ld0.A0(fragment.activity)
            }
            Status.NO_INTERNET -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // Unlike the other branches, this one uses the constructor's context rather than
                // one looked up from the fragment.
                ViewUtils.showNoInternetSnackbar(
                    fragment.binding.root, context, DeleteItemRetryListener(fragment, model)
                )
            }
            else -> {}
        }
    }
}
