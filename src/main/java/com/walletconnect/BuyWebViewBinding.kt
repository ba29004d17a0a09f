/*
 * Turns the buy_web_view layout into a binding. Both inflate overloads end in bind, which finds
 * the web view by id and pairs it with the root. The private constructor leaves bind as the only
 * way to make one.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import io.vallazo.R

/** The binding of buy_web_view: a full-screen web view, for the web screens that load a site with the session. */
class BuyWebViewBinding private constructor(val root: RelativeLayout, val wvSocial: WebView) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BuyWebViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BuyWebViewBinding {
            // Inflated without attaching, so the returned view is the layout's own root rather
            // than the parent; the parent still supplies the layout params.
            val view = inflater.inflate(R.layout.buy_web_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): BuyWebViewBinding {
            val wvSocial = ViewBindings.findChildViewById<WebView>(view, R.id.wvSocial)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.wvSocial))
            return BuyWebViewBinding(view as RelativeLayout, wvSocial)
        }
    }
}
