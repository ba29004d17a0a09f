package com.walletconnect

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.vallazo.ui.dashboard.more.GetAccessWebView
import io.vallazo.ui.dashboard.more.WebViewScreen
import io.vallazo.ui.login.DiscordLoginWebView

/**
 * The web view client of the app's web screens, picked by kind. Kind 1 is the seller access
 * page and kind 2 is the terms, privacy,
 * help and about pages: the progress dialog goes away once a page has loaded. Kind 8 is the Discord login: the
 * OAuth redirect that carries ?code= ends the screen with that code, and the progress dialog goes
 * away once a page has loaded.
 */
class AppWebViewClient(val activity: BaseActivity, val kind: Int) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        when (kind) {
            8 -> {
                val url = request.url.toString()
                if (url.contains("?code=")) {
                    DiscordLoginWebView.finishWithCode(activity as DiscordLoginWebView, url)
                    return true
                }
            }
        }
        return false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        when (kind) {
            1 -> (activity as GetAccessWebView).progressDialog.dismiss()
            2 -> (activity as WebViewScreen).progressDialog.dismiss()
            8 -> (activity as DiscordLoginWebView).progressDialog.dismiss()
        }
    }
}
