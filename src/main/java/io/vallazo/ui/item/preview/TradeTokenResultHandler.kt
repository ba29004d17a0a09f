/*
 * Reacts to each status of a trade-token request. On success it passes the returned access token
 * and tradeOfferId to screen.createClaimOrder. Failures show error toasts, and an expired session
 * ends the session. With no internet, a snackbar offers a retry that calls getTradeToken again
 * with the same five values. Unlike the rewards handler, this one shows and dismisses the progress
 * dialog for every status it handles.
 */
package io.vallazo.ui.item.preview

import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.LoginResponseModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

internal class TradeTokenResultHandler(
    private val screen: ItemPreviewScreen,
    private val tradeOfferId: String,
    private val itemName: String,
    private val itemImage: String,
    private val creatorName: String,
    private val code: String,
) : (aj7<*>) -> Unit {

    override fun invoke(resource: aj7<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                screen.progressDialog.dismiss()
                // If the data is null, no claim order is created and no message is shown; the
                // dialog has already been dismissed.
                val response = resource.data as LoginResponseModel?
                if (response != null) {
                    screen.createClaimOrder(
                        tradeOfferId,
                        response.access_token,
                    )
                }
            }

            Status.ERROR -> {
                screen.progressDialog.dismiss()
                ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_something_went_wrong))
            }

            Status.FAILURE -> {
                screen.progressDialog.dismiss()
                // The toast text is taken from the error body. A blank body gives "".
                // {"message":"x"} gives "x". A "detail" key gives that object's JSON text. Any
                // other JSON object gives the raw body. Text that isn't JSON, or a non-object
                // detail, throws and falls back to the fixed message.
                var errorMessage: String? = resource.message
                errorMessage = try {
                    if (errorMessage.isNullOrBlank()) {
                        ""
                    } else {
                        val errObj = JSONObject(errorMessage)
                        if (errObj.has("message")) {
                            errObj.getString("message")
                        } else if (errObj.has("detail")) {
                            errObj.getJSONObject("detail").toString()
                        } else {
                            errorMessage
                        }
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, errorMessage)
            }

            Status.LOADING -> {
                screen.progressDialog.show()
            }

            Status.AUTHENTICATION_FAIL -> {
                screen.progressDialog.dismiss()
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                screen.onSessionExpired()
            }

            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                // The retry listener is given the same values this handler holds, so a retry
                // repeats the identical request.
                ViewUtils.showNoInternetSnackbar(
                    screen.binding.parentRelative,
                    screen.applicationContext,
                    TradeTokenRetryListener(
                        screen,
                        tradeOfferId,
                        itemName,
                        itemImage,
                        creatorName,
                        code,
                    ),
                )
            }

            else -> {
            }
        }
    }
}
