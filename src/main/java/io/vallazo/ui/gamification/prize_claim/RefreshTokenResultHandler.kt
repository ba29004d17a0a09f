/*
 * Applies the outcome of a token refresh for HowToPlayWebView. On success with a response body, it
 * stores the new access and refresh tokens, the expiry and the scope. It then reads the access
 * token back and dispatches it to the loaded page as a message event. AuthPromptHost.sInitialized
 * is reset for every listed status except a success with null data. The failure cases only log,
 * and an authentication failure also logs out through the activity.
 */
package io.vallazo.ui.gamification.prize_claim

import com.walletconnect.AuthPromptHost
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.LoginResponseModel
import retrofit2.Response
import timber.log.Timber

class RefreshTokenResultHandler(private val view: HowToPlayWebView) : (Resource<Response<LoginResponseModel>>) -> Unit {
    override fun invoke(resource: Resource<Response<LoginResponseModel>>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // With null data nothing happens, not even the flag reset. With a null body the
                // flag is reset, but no token is stored or sent.
                resource.data?.let {
                    AuthPromptHost.sInitialized = false
                    it.body()?.let { loginResponseModel ->
                        SessionPrefs.setAccessToken(loginResponseModel.access_token)
                        SessionPrefs.setRefreshToken(loginResponseModel.refresh_token)
                        SessionPrefs.setTokenExpireTime(loginResponseModel.expires_in)
                        SessionPrefs.setScope(loginResponseModel.scope)
                        // The token is read back from SessionPrefs after the setters run, so the
                        // page receives the stored value.
                        val token = SessionPrefs.accessToken;
                        // Hand the refreshed token to the loaded page
                        view.binding.wvSocial.evaluateJavascript(
                            "javascript: " +
                                "dispatchEvent(" +
                                "    new MessageEvent(\"message\", {" +
                                "      data: '" +
                                "{\"type\":\"VN_SET_TOKEN\",\"payload\":{\"token\":\"$token\"}}" +
                                "'," +
                                "    })" +
                                "  );",
                            null
                        )
                    }
                }
            }

            Status.ERROR -> {
                AuthPromptHost.sInitialized = false
                Timber.d(view.getString(R.string.validation_something_went_wrong))
            }

            Status.FAILURE -> {
                AuthPromptHost.sInitialized = false
                // The !! throws if a FAILURE resource carries no message.
                Timber.d(resource.message!!)
            }

            Status.AUTHENTICATION_FAIL -> {
                AuthPromptHost.sInitialized = false
                Timber.d(view.getString(R.string.session_expired))
                // Logout runs only after the flag is reset and the message is logged.
                view.logout()
            }

            Status.NO_INTERNET -> {
                // With no connection only the flag is reset, and nothing is logged.
                AuthPromptHost.sInitialized = false
            }

            else -> Unit
        }
    }
}
