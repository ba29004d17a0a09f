package com.walletconnect

import android.content.Context
import android.webkit.JavascriptInterface
import io.vallazo.ui.dashboard.more.ActionRunnable
import io.vallazo.ui.dashboard.more.GetAccessWebView
import org.json.JSONObject

/**
 * The JS bridge of the seller access page: the page posts {type, payload} messages. Analytics
 * and links go to the web screen's handlers; a dismiss closes the screen (ActionRunnable kind 1).
 */
class JsBridge(val screen: GetAccessWebView, mContext: Context) {
    /** Page JavaScript calls this off the main thread, so screen work is posted to the UI thread. */
    @JavascriptInterface
    fun postMessage(message: String) {
        // Invalid JSON or a missing "type" throws out of this call; unknown types are ignored.
        val rootJson = JSONObject(message)
        when (rootJson.getString("type")) {
            "VN_DISMISS" -> screen.runOnUiThread(ActionRunnable(screen, 1))
            "VN_OPEN_LINK" -> {
                val data = rootJson.getJSONObject("payload")
                screen.runOnUiThread { screen.openUrl(data) }
            }
            "VN_ANALYTICS" -> screen.trackBuyEvent(rootJson.getJSONObject("payload"))
            "VN_ERROR" -> {}
            "VN_INITIALISED" -> {}
        }
    }
}
