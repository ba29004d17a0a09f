/*
 * Handles each status update of a token refresh requested from the checkout screen. On success it
 * stores the new access token, refresh token, expiry and scope, then passes the access token to
 * the loaded checkout page as a VN_SET_TOKEN message event. Error and failure statuses are logged,
 * and an authentication failure also logs the user out. Every named status resets
 * AuthPromptHost.sInitialized; any other status is ignored and leaves it unchanged.
 */
package io.vallazo.ui.item.buy

import com.walletconnect.AuthPromptHost
import android.net.Uri
import android.webkit.WebView
import com.walletconnect.BaseActivity
import com.walletconnect.SessionPrefs
import timber.log.Timber
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.LoginResponseModel
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.aj7
import com.walletconnect.cb9

internal class RefreshTokenCallback(private val view: BuyWebView) : (aj7<*>) -> Unit {
    override fun invoke(result: aj7<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                // A null response changes nothing, and a response with no body resets sInitialized
                // without storing any tokens.
                val response = result.data as Response<LoginResponseModel>?
                if (response != null) {
                    AuthPromptHost.sInitialized = false
                    val model = response.body()
                    if (model != null) {
                        // Each value from the response body is handed to cb9 before the page is
                        // told.
                        cb9.l(model.access_token)
                        cb9.s(model.refresh_token)
                        cb9.u(model.expires_in)
                        cb9.A(model.scope)

                        val webView = view.binding.webView
                        val pageUri = webView.url?.let { Uri.parse(it) }
                        if (pageUri != null && pageUri.scheme == "https" && pageUri.host == "www.shop.example") {
                            // The message carries SessionPrefs.accessToken as a JSON string inside
                            // a single-quoted JavaScript literal; the page reads it from the
                            // event's data.
                            webView.evaluateJavascript(
                                "javascript: " + ("dispatchEvent(" +
                                        "    new MessageEvent(\"message\", {" +
                                        "      data: '{\"type\":\"VN_SET_TOKEN\",\"payload\":{\"token\":\"${SessionPrefs.accessToken}\"}}'," +
                                        "    })" +
                                        "  );"),
                                null
                            )
                        }
                    }
                }
            }

            Status.ERROR -> {
                AuthPromptHost.sInitialized = false
                Timber.d(view.getString(R.string.validation_something_went_wrong))
            }

            Status.FAILURE -> {
                AuthPromptHost.sInitialized = false
                // FAILURE results must carry a message, since it is read with !!.
                Timber.d(result.message!!)
            }

            Status.NO_INTERNET -> {
                AuthPromptHost.sInitialized = false
            }


            Status.AUTHENTICATION_FAIL -> {
                AuthPromptHost.sInitialized = false
                Timber.d(view.getString(R.string.session_expired))
                // An expired session shows a message and then logs out.
                view.logout()
            }

            else -> {
            }
        }
    }
}
