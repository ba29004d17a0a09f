package com.walletconnect

import android.webkit.WebView
import android.webkit.WebViewClient
import io.vallazo.ui.item.preview.UnlockablesWebView
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment

/**
 * The page client of the benefits (unlockables) pages: kind 6 for the UnlockablesWebView screen,
 * 7 for the UnlockablesWebViewFragment sheet. A loaded page takes the screen's loader away.
 */
class UnlockablesWebViewClient(val owner: Any, val kind: Int) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        when (kind) {
            6 -> (owner as UnlockablesWebView).progressDialog.dismiss()
            else -> (owner as UnlockablesWebViewFragment).progressDialog.dismiss()
        }
    }
}
