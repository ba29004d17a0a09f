/*
 * Static pass-throughs that call the matching WebView and WebSettings methods directly, with no
 * version check or fallback. Callers must only use them where the running platform provides those
 * methods.
 */
package com.walletconnect;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

public abstract class WebViewCompatUtils {

    @NonNull
    public static PackageInfo currentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    /**
     * Reads the flag straight from the settings, so it reflects any earlier setSafeBrowsingEnabled
     * call on the same object.
     */
    public static boolean isSafeBrowsingEnabled(@NonNull WebSettings settings) {
        return settings.getSafeBrowsingEnabled();
    }

    public static WebChromeClient getWebChromeClient(@NonNull WebView webView) {
        return webView.getWebChromeClient();
    }

    public static WebViewClient getWebViewClient(@NonNull WebView webView) {
        return webView.getWebViewClient();
    }

    public static void setSafeBrowsingEnabled(@NonNull WebSettings settings, boolean enabled) {
        settings.setSafeBrowsingEnabled(enabled);
    }
}
