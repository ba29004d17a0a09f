/*
 * Handles one posted action for an UnlockablesWebView, chosen by the action code. Code 0 checks
 * connectivity and, when online, observes a token refresh from the view's loginViewModel. On
 * success it stores the new tokens in SessionPrefs and pushes the access token into the wvSocial
 * page as a VN_SET_TOKEN message event. On failure, and for any other code, it goes through the
 * back-press dispatcher. The shared UnlockablesWebViewFragment.refreshingToken flag is reset to
 * false once the refresh succeeds with a response or fails.
 */
package io.vallazo.ui.item.preview

import android.content.Context
import android.net.ConnectivityManager

import androidx.lifecycle.Observer
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs

import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.LoginResponseModel

import retrofit2.Response

/**
 * The action value is the only input besides the view: 0 selects the token refresh and every other
 * value, for example 1 or -1, selects a plain back press.
 */
class UnlockablesActionRunnable(private val webView: UnlockablesWebView, private val action: Int)
    : Runnable {

    override fun run() {
        when (action) {
            // Refresh the access token when a network connection is available.
            0 -> {
                val connectivityManager = webView.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetworkInfo is null when no network is active, and the == true comparison
                // turns that null into false, so an offline run starts no refresh and changes no
                // state.
                val isConnected = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true

                if (isConnected) {
                    webView.loginViewModel.getRefreshToken(webView.analyticsLogger)
                        .observe(webView, Observer { resource: Resource<Any> ->
                            when (resource.status) {
                                Status.SUCCESS -> {
                                    @Suppress("UNCHECKED_CAST")
                                    val response = resource.data as Response<LoginResponseModel?>?
                                    if (response != null) {
                                        // The flag is cleared only when the SUCCESS payload holds
                                        // a response; null data leaves it unchanged.
                                        UnlockablesWebViewFragment.refreshingToken = false
                                        SessionPrefs.setAccessToken(response.body()!!.access_token)
                                        SessionPrefs.setRefreshToken(response.body()!!.refresh_token)
                                        SessionPrefs.setTokenExpireTime(response.body()!!.expires_in)
                                        SessionPrefs.setScope(response.body()!!.scope)

                                        // The token is read back from SessionPrefs after being
                                        // stored and spliced into a single-quoted JSON string, so
                                        // the page receives it as payload.token of a window
                                        // message event.
                                        webView.binding.wvSocial.evaluateJavascript(
                                            ("javascript: dispatchEvent("
                                                    + "    new MessageEvent(\"message\", {"
                                                    + "      data: '{\"type\":\"VN_SET_TOKEN\",\"payload\":{\"token\":\"" + SessionPrefs.accessToken + "\"}}',"
                                                    + "    })"
                                                    + "  );"), null
                                        )
                                    }
                                }

                                Status.FAILURE -> {
                                    UnlockablesWebViewFragment.refreshingToken = false
                                    // A failed refresh closes the screen by the same back-press
                                    // route as non-zero action codes.
                                    webView.onBackPressedDispatcher.onBackPressed()
                                }

                                else -> {}
                            }
                        })
                }
            }

            else -> {
                webView.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
