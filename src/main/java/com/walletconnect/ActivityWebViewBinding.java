/*
 * Inflates or binds activity_web_view and exposes its WebView, throwing NullPointerException with
 * the resource name when the webView child is missing. Both inflate overloads end in bind, which
 * does the lookup and the root cast.
 */
package com.walletconnect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import io.vallazo.R;

/** The binding of activity_web_view: a full-screen web view, for the web page screens. */
public final class ActivityWebViewBinding {
    private final RelativeLayout rootView;
    public final WebView webView;

    private ActivityWebViewBinding(RelativeLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root (true would return
        // parent), while parent still supplies its layout params.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebViewBinding bind(View rootView) {
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.webView));
        }
        // Throws ClassCastException if rootView is not a RelativeLayout.
        return new ActivityWebViewBinding((RelativeLayout) rootView, webView);
    }
}
