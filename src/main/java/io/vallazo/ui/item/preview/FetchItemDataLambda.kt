/*
 * Handles each state of the item-detail request on ItemPreviewScreen, showing or hiding the
 * progress dialog only when loaderVisible is true. On success it binds the item and then starts
 * the rewards request with the same flag, so the two loads run in that order. Failures end in a
 * toast, a retry snackbar or the session-expired flow, depending on the status.
 */
package io.vallazo.ui.item.preview

import com.walletconnect.ViewUtils
import com.walletconnect.getRewardsData
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.ItemModel
import org.json.JSONObject
import com.walletconnect.Resource

/**
 * loaderVisible is kept so that the retry listener and the rewards call repeat the load with the
 * same dialog behaviour.
 */
class FetchItemDataLambda(
    private val loaderVisible: Boolean,
    private val screen: ItemPreviewScreen
) : (Resource<*>) -> Unit {

    override fun invoke(it: Resource<*>) {
        when (it.status) {
            Status.LOADING -> {
                if (loaderVisible)
                    screen.progressDialog.show()
            }
            Status.SUCCESS -> {
                if (loaderVisible)
                    screen.progressDialog.dismiss()
                (it.data as ItemModel?)?.let { item ->
                    screen.bindItemModel(item)
                    // Reached only for a non-null ItemModel and only after binding, so a null
                    // payload skips both binding and the rewards load.
                    screen.getRewardsData(screen.itemId, loaderVisible)
                }
            }
            Status.FAILURE -> {
                if (loaderVisible)
                    screen.progressDialog.dismiss()
                var errorMessage = it.message ?: ""

                // Use the "message" or "detail" field when the error body is JSON
                try {
                    // Example: {"message":"Sold out"} gives Sold out, and a detail object gives
                    // its JSON text. JSON with neither key keeps the raw text. Plain text such as
                    // Timeout fails to parse and becomes the generic message. A null or blank
                    // message gives an empty string.
                    errorMessage = if (!errorMessage.isBlank()) {
                        val jsonObject = JSONObject(errorMessage)
                        if (jsonObject.has("message"))
                            jsonObject.getString("message")
                        else if (jsonObject.has("detail"))
                            (jsonObject.getJSONObject("detail")).toString()
                        else
                            errorMessage
                    } else
                        ""
                } catch (e: java.lang.Exception) {
                    errorMessage = "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, errorMessage)
            }
            Status.NO_INTERNET -> {
                if (loaderVisible)
                    screen.progressDialog.dismiss()
                ViewUtils.showNoInternetSnackbar(
                    screen.binding.parentRelative,
                    screen.applicationContext,
                    FetchItemDataRetryListener(
                        screen,
                        loaderVisible
                    )
                )
            }
            Status.ERROR -> {
                if (loaderVisible)
                    screen.progressDialog.dismiss()
                val errorMessage = screen.getString(R.string.validation_something_went_wrong)
                ViewUtils.showErrorToast(screen, errorMessage)
                // Only this branch resets the state view; every other branch leaves it as it is.
                screen.getStateView().reset()
            }
            Status.AUTHENTICATION_FAIL -> {
                if (loaderVisible)
                    screen.progressDialog.dismiss()
                val errorMessage = screen.getString(R.string.session_expired)
                ViewUtils.showToast(screen, errorMessage)
                screen.onSessionExpired()
            }
            else -> {}
        }
    }
}
