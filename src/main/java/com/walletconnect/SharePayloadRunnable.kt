/*
 * Shares text from the payload object of rootJson through the web view. Mode 0 shares the text and
 * url joined by a space and a newline; any other mode shares only the text.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.UnlockablesWebView
import org.json.JSONObject

class SharePayloadRunnable(
    val rootJson: JSONObject,
    val webView: UnlockablesWebView,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                (rootJson.getJSONObject("payload")).let { payload ->
                    val text = payload.getString("text")
                    // getString throws when a key is missing, so a mode 0 payload needs both text
                    // and url.
                    val url = payload.getString("url")
                    ViewUtils.shareText(webView, "$text \n$url")
                }
            }

            else -> {
                val text: String = (rootJson.getJSONObject("payload")).getString("text")
                ViewUtils.shareText(webView, text)
            }
        }
    }
}
