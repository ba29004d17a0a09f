/*
 * Reacts to the result of a reaction update according to its status. On success with data, it
 * reloads item details through the parent view model. On error, failure or an expired session, it
 * shows a toast, and an expired session also calls ld0.A0 with the activity. With no internet, it
 * shows a snackbar whose retry repeats the same updateReaction call.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.content.Context
import com.walletconnect.BaseFragment
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.ErrorHandlerModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7
import com.walletconnect.ld0

internal class ReactionResourceHandler(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val context: Context,
    private val action: Boolean,
    private val id: Int
) : (Resource<ErrorHandlerModel>) -> Unit {

    override fun invoke(resource: aj7<ErrorHandlerModel>) {

        when (resource.status) {
            Status.SUCCESS -> {

                // A success with null data shows nothing and does not reload.
                if (resource.data != null) {
                    fragment._parentViewModel.getItemDetails(false)
                }
            }

            Status.ERROR -> {
                fragment.activity?.let {
                    ViewUtils.showErrorToast(
                        it,
                        fragment.getString(R.string.validation_something_went_wrong)
                    )
                }
            }

            Status.FAILURE -> {
                fragment.activity?.let {
                    val apiError = resource.message

                    // Prefers the "message" or "detail" field of a JSON error body
                    val message = try {
                        // For example, a message field of "Too many" shows "Too many". A detail
                        // that is an object shows as its JSON text. A detail that is a plain
                        // string, or a body that is not JSON, throws and gives the fixed fallback.
                        // A null or blank body gives an empty toast.
                        if (!apiError.isNullOrBlank()) {
                            JSONObject(apiError).let { obj ->
                                when {
                                    obj.has("message") -> obj.getString("message")
                                    obj.has("detail") -> obj.getJSONObject("detail").toString()
                                    else -> apiError
                                }
                            }
                        } else {
                            ""
                        }
                    } catch (exception: Exception) {
                        "Something went wrong!"
                    }

                    ViewUtils.showErrorToast(
                        it,
                        message
                    )
                }
            }

            Status.AUTHENTICATION_FAIL -> {
                fragment.activity?.let {
                    ViewUtils.showToast(
                        it, fragment.getString(
                            R.string.session_expired
                        )
                    )
                }

                // Runs even when no activity is attached, and then receives null.
                ld0.A0(fragment.activity)
            }

            Status.NO_INTERNET -> {
                // The retry listener keeps the same id and action, so a tap repeats the original
                // update.
                ViewUtils.showNoInternetSnackbar(
                    fragment.binding.root,
                    context,
                    ReactionRetryListener(fragment, action, id)
                )
            }

            else -> {}
        }
    }
}
