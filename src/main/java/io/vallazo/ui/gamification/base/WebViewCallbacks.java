package io.vallazo.ui.gamification.base;

import android.webkit.WebView;

import java.util.List;

/**
 * Implementations get the WebView and its hosting fragment through attachWebView, and page events
 * through onWebViewEvent.
 */
public interface WebViewCallbacks {
    List<String> getEvents();

    String getPageTitle();

    String getPageUrl();

    void onWebViewEventReceived(BaseVnessWebViewFragment.WebViewCommunicationEvents webViewCommunicationEvents);

    void reset();

    void attachWebView(WebView webView, BaseVnessWebViewFragment baseVnessWebViewFragment);

    /** Called by a host once its user info has been refreshed after a prize claim; nothing by default. */
    default void onUserInfoUpdated() {
    }
}
