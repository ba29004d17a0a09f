/*
 * Builds the binding for games_web_view. inflate creates the view without attaching it and adds it
 * to the parent only when asked. bind then finds the web view and the progress bar by id. Either
 * id being absent throws NullPointerException naming the resource, so a layout change fails at
 * inflation.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import io.vallazo.R

/** The binding of games_web_view: the games web page of BaseVnessWebViewFragment, with its loader over it. */
class GamesWebViewBinding private constructor(val root: FrameLayout, val webView: WebView, val progressBar: ProgressBarBinding) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GamesWebViewBinding {
            // With attach false, inflate returns the layout's own root, which bind casts to
            // FrameLayout; attaching here would return the parent instead.
            val view = inflater.inflate(R.layout.games_web_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): GamesWebViewBinding {
            val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.webView))
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
            return GamesWebViewBinding(view as FrameLayout, webView, ProgressBarBinding.bind(progressBar))
        }
    }
}
