/*
 * Turns each status emitted by the item-visibility update into feedback on the seller fragment.
 * The fragment creates one instance per emission inside changeItemVisibility and passes the
 * visibility value it sent. On success, that value picks a private or public toast, and then the
 * parent view model reloads the item. On the failure paths the loader is hidden and the code shows
 * an error toast, an expired-session toast, or a no-internet snackbar whose action runs
 * changeItemVisibility again for the same model.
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
 * Observer to handle the change visibility result for an item.
 */
internal class ChangeItemVisibilityResultObserver(
    private val fragment: ItemPreviewV2SellerFragment,
    private val context: Context,
    private val updatedVisibility: Int,
    private val model: ItemV2ResponseModel,
) : (aj7<Unit>) -> Unit {

    /**
     * Every branch except LOADING hides the shared loader first, so a finished request never
     * leaves it spinning.
     */
    override fun invoke(response: aj7<Unit>) {
        when (response.status) {
            Status.SUCCESS -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // A success without data only hides the loader: no toast is shown and the item
                // details are not reloaded.
                if (response.data != null) {
                    // 1 means the item was made private
                    if (updatedVisibility == 1) {
                        // The toast is skipped when the fragment has no activity, but the reload
                        // below still runs.
                        fragment.activity?.run {
                            val message = fragment.getString(
                                R.string.item_visibility_private_message,
                                model.name
                            )
                            ViewUtils.showInfoToast(
                                this,
                                fragment.getString(R.string.item_visibility_private_title),
                                message,
                            )
                        }
                    } else {
                        fragment.activity?.run {
                            val message = fragment.getString(
                                R.string.item_visibility_public_message,
                                model.name
                            )
                            ViewUtils.showInfoToast(
                                this,
                                fragment.getString(R.string.item_visibility_public_title),
                                message,
                            )
                        }
                    }
                    // Reloads the item so the screen reflects the new visibility; it passes false,
                    // where the fragment's dialog callbacks pass true.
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
                // Example: {"message":"Item locked"} shows "Item locked"; {"detail":{"code":3}}
                // shows that object's JSON text; JSON with neither key shows the raw body; a body
                // that is not JSON makes JSONObject throw and shows the fixed fallback text.
                val apiError = response.message
                // Prefer the "message" or "detail" field of a JSON error body
                val errorMessage = try {
                    // A null or blank body yields an empty message rather than
                    // the fixed fallback text.
                    if (!(apiError == null || apiError.isBlank())) {
                        val json = JSONObject(apiError)
                        if (json.has("message")) {
                            json.getString("message")
                        } else if (json.has("detail")) {
                            // "detail" may be a plain string or a JSON object, and either is
                            // shown as text.
                            json.get("detail").toString()
                        } else {
                            apiError
                        }
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                // The parse always runs, but the toast is dropped when the fragment is detached.
                fragment.activity?.run { ViewUtils.showErrorToast(this, errorMessage) }
            }
            Status.AUTHENTICATION_FAIL -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                fragment.activity?.run {
                    ViewUtils.showToast(this, fragment.getString(R.string.session_expired))
                }
                // Runs after the toast whether or not an activity is attached, and receives the
                // possibly null activity.
                ld0.A0(fragment.activity)
            }
            Status.NO_INTERNET -> {
                ViewUtils.hide(fragment.binding.progressBar.root)
                // The retry calls changeItemVisibility again, which recomputes the visibility from
                // the model instead of reusing updatedVisibility.
                ViewUtils.showNoInternetSnackbar(
                    fragment.binding.root, context, ChangeItemVisibilityRetryListener(
                        fragment,
                        model
                    )
                )
            }
        }
    }
}
