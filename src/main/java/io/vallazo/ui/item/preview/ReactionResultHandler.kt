/*
 * Handles the response to a like-reaction update according to its status. On success with data, it
 * reloads the item so the screen shows the new reaction. Errors and failures show error toasts. An
 * expired session is passed to the screen. With no internet, a snackbar offers a retry that makes
 * the same updateLikeReaction call that ReactionClickHandler makes. Any other status is ignored.
 */
package io.vallazo.ui.item.preview

import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.ErrorHandlerModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class ReactionResultHandler(
    private val screen: ItemPreviewScreen,
    private val action: Boolean,
    private val id: Int
) : (aj7<*>) -> Unit {

    override fun invoke(response: aj7<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                // A null data value means no reload takes place.
                val data = response.data as ErrorHandlerModel?
                if (data != null) {
                    screen.fetchItemData(
                        false
                    )
                }
            }

            Status.ERROR -> {
                val string = screen.getString(R.string.validation_something_went_wrong)
                ViewUtils.showErrorToast(screen, string)
            }

            Status.FAILURE -> {
                // Prefer the error body's "message" or "detail"; otherwise show the raw body
                val msg = try {
                    // A null or blank body shows an empty message.
                    if (response.message == null || response.message.isBlank()) ""
                    else {
                        // For example, a body of {"message":"Invalid"} shows Invalid, and a body
                        // whose detail is an object shows that object as JSON text. Any other JSON
                        // body is shown raw. Text that is not JSON, or a detail that is not an
                        // object, throws and falls back to the catch message.
                        val errResponse = JSONObject(response.message)
                        if (errResponse.has("message")) errResponse.getString("message")
                        else if (errResponse.has("detail")) errResponse.getJSONObject("detail")
                            .toString()
                        else response.message
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, msg)
            }

            Status.AUTHENTICATION_FAIL -> {
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                screen.handleSessionExpired()
            }

            Status.NO_INTERNET -> {
                // The retry reuses this handler's id and action, so it repeats the original
                // request.
                ViewUtils.showNoInternetSnackbar(screen.binding.parentRelative, screen.applicationContext) {
                    screen.updateLikeReaction(
                        id,
                        action,
                    )
                }
            }

            else -> {}
        }
    }
}
