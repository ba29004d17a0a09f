/*
 * Handles the result of a token refresh request made for the unlockables web screen. On success it
 * saves the new access token, refresh token, expiry and scope in SessionPrefs. If the web view is
 * showing an https page on the utilities host, it then pushes the new token into that page as a
 * message event. Error, failure and no-internet results only clear AuthPromptHost.sInitialized,
 * and the first two also log a message. An authentication failure also logs the user out through
 * the owning activity. The class is a function type so it can be passed wherever a (Resource<*>)
 * -> Unit callback is expected.
 */
package io.vallazo.ui.item.preview

import android.net.Uri
import com.walletconnect.AuthPromptHost
import com.walletconnect.DebugLogger
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.LoginResponseModel

internal class RefreshTokenCallback(private val viewInstance: UnlockablesWebView) :
    (Resource<*>) -> Unit {
    override fun invoke(response: Resource<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                (response.data as retrofit2.Response<*>?)?.let { data ->
                    onRefreshTokenSuccess(
                        (data.body() as LoginResponseModel?)
                    )
                }
            }

            Status.ERROR -> {
                AuthPromptHost.sInitialized = false
                DebugLogger.logDebug(
                    viewInstance.getString(R.string.validation_something_went_wrong)
                )
            }

            Status.FAILURE -> {
                AuthPromptHost.sInitialized = false
                DebugLogger.logDebug(response.message!!)
            }

            Status.AUTHENTICATION_FAIL -> {
                AuthPromptHost.sInitialized = false
                DebugLogger.logDebug(viewInstance.getString(R.string.session_expired))
                viewInstance.logout()
            }

            Status.NO_INTERNET -> {
                AuthPromptHost.sInitialized = false
            }

            else -> {}
        }
    }

    private fun onRefreshTokenSuccess(data: LoginResponseModel?){
        // The flag is cleared before the null check, so a success with an empty body still resets
        // it.
        AuthPromptHost.sInitialized = false
        data?.let {
            SessionPrefs.setAccessToken(it.access_token)
            SessionPrefs.setRefreshToken(it.refresh_token)
            SessionPrefs.setTokenExpireTime(it.expires_in)
            SessionPrefs.setScope(it.scope)
            // Push the new token into the page
            val webView = viewInstance.binding.wvSocial
            val pageUri = webView.url?.let { url -> Uri.parse(url) }
            // Checking scheme and host keeps the token from being sent to any other page the view
            // may have navigated to.
            if (pageUri?.scheme == "https" && pageUri.host == "utilities.vallazo.io") {
                webView.evaluateJavascript(
                    "javascript: " + (
                        "dispatchEvent(" +
                                "    new MessageEvent(\"message\", {" +
                                "      data: '{\"type\":\"VN_SET_TOKEN\",\"payload\":{\"token\":\"${SessionPrefs.accessToken}\"}}'," +
                                "    })" +
                                "  );"
                    ), null
                )
            }
        }
    }
}
