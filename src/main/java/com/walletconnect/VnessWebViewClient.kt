package com.walletconnect

import android.webkit.WebView
import android.webkit.WebViewClient
import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment

/**
 * The web view client of the games pages: once a page has loaded the loader goes away, and a page
 * loaded after sign-in (clearHistoryPending) drops the history before it, so back does not return
 * to the signed-out page. isLoaded is set by a host that loads its own page into the web view.
 */
class VnessWebViewClient(private val fragment: BaseVnessWebViewFragment) : WebViewClient() {
    var clearHistoryPending = false
    var isLoaded = false

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (clearHistoryPending) {
            clearHistoryPending = false
            view.clearHistory()
        }
        if (fragment.isAdded) ViewUtils.hide(fragment.binding.progressBar.root)
    }
}
