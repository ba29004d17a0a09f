/*
 * Receives JSON strings posted by the page in PrizeClaimWebView and acts on their type field.
 * Refresh and dismiss are posted to wvSocial as PrizeClaimRunnable with codes 0 and 1. A prize
 * claim finishes the activity with RESULT_OK, login opens the buy-login dialog, and link and
 * analytics messages hand their payload object to the web view. Unlisted types, VN_INITIALISED and
 * VN_ERROR only get logged.
 */
package com.walletconnect

import timber.log.Timber
import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import io.vallazo.R
import io.vallazo.ui.gamification.prize_claim.PrizeClaimRunnable
import io.vallazo.ui.gamification.prize_claim.PrizeClaimWebView
import org.json.JSONObject

class PrizeClaimJsBridge(val webView: PrizeClaimWebView, mContext: Context) {

    @JavascriptInterface
    fun postMessage(message: String) {
        Timber.e(message)
        val obj = JSONObject(message)
        val type = obj.getString("type")
        when (type) {
            "VN_INITIALISED" -> {
                // No action needed
            }
            "VN_REFRESH_TOKEN" -> {
                // sInitialized is a shared flag: while it stays true, further VN_REFRESH_TOKEN
                // messages post nothing.
                if (!AuthPromptHost.sInitialized) {
                    AuthPromptHost.sInitialized = true
                    try {
                        webView.binding.wvSocial.post(PrizeClaimRunnable(webView, 0))
                    }
                    catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }
            "VN_OPEN_LINK" -> {
                val payload = obj.getJSONObject("payload")
                webView.openUrl(payload)
            }
            "VN_DISMISS"-> {
                webView.binding.wvSocial.post (PrizeClaimRunnable(webView, 1))
            }
            "VN_GAME_PRIZE_CLAIM" -> {
                webView.setResult(Activity.RESULT_OK, webView.intent)
                webView.finish()
            }
            "VN_ERROR" -> {
                // No action needed
            }
            "VN_LOGIN" -> {
                AuthPromptHost.showLoginDialog(
                    webView.getString(
                        R.string.login_title_buy
                    ), "", "webview",
                    webView.supportFragmentManager, webView.getString(R.string.screenview_prize)
                )
            }
            "VN_ANALYTICS" -> {
                val payload = obj.getJSONObject("payload")
                webView.trackBuyEvent(payload)
            }
        }
        Timber.e(message)
    }
}
