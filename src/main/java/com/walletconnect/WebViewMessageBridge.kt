/*
 * Receives JSON messages posted from page script in a WebView and dispatches on their type field
 * to actions on the hosting UnlockablesWebView. Link and analytics messages pass their payload
 * object on, and share messages pass the whole root object. Dismissal, token refresh and sharing
 * are posted to the WebView, while link opening, analytics and the login dialog run directly on
 * the thread that calls postMessage. Unknown types, VN_ERROR and VN_INITIALISED are ignored.
 */
package com.walletconnect

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import io.vallazo.R
import io.vallazo.ui.item.preview.UnlockablesActionRunnable
import io.vallazo.ui.item.preview.UnlockablesWebView
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import timber.log.Timber
import org.json.JSONObject

class WebViewMessageBridge(val webView: UnlockablesWebView, mContext: Context) {
    @JavascriptInterface
    fun postMessage(message: String) {
        Timber.e(message)
        // A message that is not valid JSON or has no type throws JSONException out of postMessage.
        val rootJson = JSONObject(message)
        when (rootJson.getString("type")) {
            "VN_DISMISS" ->  (webView.binding.wvSocial as WebView).post { webView.finish() }
            "VN_OPEN_LINK" -> {
                val data = rootJson.getJSONObject("payload")
                webView.openUrl(data)
            }
            "VN_ANALYTICS" -> {
                val data = rootJson.getJSONObject("payload")
                webView.trackBuyEvent(data)
            }
            "VN_ERROR" -> {
            }
            "VN_INITIALISED" -> {}
            "VN_REFRESH_TOKEN" -> {
                // The static refreshingToken flag lets only the first refresh request through
                // until something clears it; the flag is set before the action is posted.
                if (!UnlockablesWebViewFragment.refreshingToken) {
                    UnlockablesWebViewFragment.refreshingToken = true
                    try {
                        (webView.binding.wvSocial as WebView).post(UnlockablesActionRunnable(webView, 0))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "VN_SHARE_REQUESTED" -> {
                (webView.binding.wvSocial as WebView).post(SharePayloadRunnable(rootJson, webView, 0))
            }
            "VN_SHARE_TEXT" -> {
                (webView.binding.wvSocial as WebView).post(SharePayloadRunnable(rootJson, webView, 1))
            }
            "VN_LOGIN" -> {
                val title: String = webView.getString(R.string.login_title_buy)
                AuthPromptHost.showLoginDialog(title, "",
                    "webview",
                    webView.supportFragmentManager, webView.getString(R.string.screenview_rewards)
                )
            }
        }
        Timber.e(message)
    }
}
