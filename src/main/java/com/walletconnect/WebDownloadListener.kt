/*
 * Starts a file download when a web view asks for one. It first registers a receiver for the
 * download-complete broadcast on the web view or on the fragment's context, depending on kind. It
 * then passes the URL, MIME type, user agent and content disposition to AppUtils.downloadFile.
 */
package com.walletconnect

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.webkit.DownloadListener
import io.vallazo.commons.AppUtils
import io.vallazo.ui.item.preview.UnlockablesWebView
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment

// kind 0: target is an UnlockablesWebView, otherwise an UnlockablesWebViewFragment.
class WebDownloadListener
        (val target: Any, val kind: Int) : DownloadListener {

    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimeType: String,
        contentLength: Long
    ) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind is 0 but target is not an
                // UnlockablesWebView.
                val webView = target as UnlockablesWebView
                // From API 33 the receiver is registered exported, as the completion broadcast
                // comes from the system's download provider app; older versions lack that overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    webView.registerReceiver(webView.receiver, IntentFilter(
                        DownloadManager
                            .ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED)
                } else{
                    webView.registerReceiver(webView.receiver, IntentFilter(
                        DownloadManager
                            .ACTION_DOWNLOAD_COMPLETE))
                }
                // The receiver is registered before the download starts, so a completion broadcast
                // cannot arrive before the receiver is listening.
                AppUtils.downloadFile(webView.applicationContext, url, mimeType, userAgent, contentDisposition)
            }
            else -> {
                // Any kind other than 0 comes here, including negative values.
                val webViewFragment = target as UnlockablesWebViewFragment
                // Uses the same API 33 split as above, but on the fragment's context;
                // requireContext throws if the fragment is not attached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    webViewFragment.requireContext().registerReceiver(webViewFragment.networkReceiver, IntentFilter(DownloadManager
                        .ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED)
                } else{
                    webViewFragment.requireContext().registerReceiver(webViewFragment.networkReceiver, IntentFilter(DownloadManager
                        .ACTION_DOWNLOAD_COMPLETE))
                }
                // The download also uses the fragment's context, so it needs the fragment to still
                // be attached at this point.
                AppUtils.downloadFile(webViewFragment.requireContext(), url, mimeType, userAgent, contentDisposition)
            }
        }
    }

}
