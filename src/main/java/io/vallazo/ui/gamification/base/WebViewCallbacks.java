package io.vallazo.ui.gamification.base;

import android.webkit.WebView;

import java.util.List;

/**
 * Implementations get the WebView and its hosting fragment through attachWebView, and page events
 * through onWebViewEvent.
 */
public interface WebViewCallbacks {
    List getEvents();

    String getPageTitle();

    String getPageUrl();

    void onWebViewEvent(BaseVnessWebViewFragment.WebViewCommunicationEvents webViewCommunicationEvents);

    void reset();

    void attachWebView(WebView webView, BaseVnessWebViewFragment baseVnessWebViewFragment);
}
