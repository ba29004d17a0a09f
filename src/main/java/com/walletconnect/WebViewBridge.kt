/*
 * Parses each message from the page as JSON and switches on its type field, forwarding the request
 * to the hosting HowToPlayWebView activity. Malformed JSON or a missing type throws a
 * JSONException out of postMessage before any branch runs. VN_INITIALISED, VN_ERROR and unknown
 * types do nothing beyond logging.
 */
package com.walletconnect

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import io.vallazo.R
import io.vallazo.ui.gamification.prize_claim.HowToPlayWebView
import org.json.JSONObject
import timber.log.Timber

/** JavaScript bridge through which the how-to-play page sends messages to [HowToPlayWebView]. */
class WebViewBridge(val view: HowToPlayWebView, mContext: Context) {

    /**
     * Methods marked with JavascriptInterface are called on a WebView background thread, so UI
     * work such as the token refresh and the dismiss is posted to the WebView.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        Timber.d(message)
        val jsonObject = JSONObject(message)
        when (jsonObject.getString("type")) {
            "VN_LOGIN" -> {
                // Opens the login dialog with an empty second argument and webview as its source.
                val token = view.getString(R.string.login_title_buy)
                AuthPromptHost.showLoginDialog(
                    token,
                    "",
                    "webview",
                    view.supportFragmentManager,
                    view.getString(R.string.screenview_how_to_play)
                )
            }

            "VN_REFRESH_TOKEN" -> {
                // Only one refresh may be in progress at a time.
                if (!AuthPromptHost.sInitialized) {
                    AuthPromptHost.sInitialized = true
                    // If the cast or the post throws, the flag has already been set here.
                    try {
                        (view.binding.wvSocial as WebView).post {
                            view.refreshToken()
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            "VN_INITIALISED" -> {

            }

            "VN_ANALYTICS" -> {
                // getJSONObject throws if payload is absent or is not an object.
                val payload = jsonObject.getJSONObject("payload")
                view.trackBuyEvent(payload)
            }

            "VN_OPEN_LINK" -> {
                val payload = jsonObject.getJSONObject("payload")
                view.openUrl(payload)
            }

            "VN_ERROR" -> {

            }

            "VN_GAME_PRIZE_CLAIM" -> {
                // Returns RESULT_OK with the activity's own intent to its caller, then closes.
                view.setResult(Activity.RESULT_OK, view.intent)
                view.finish()

            }

            "VN_DISMISS" -> {
                (view.binding.wvSocial as WebView).post {
                    view.finish()
                }
            }
        }

        Timber.d(message)
    }
}
