/*
 * Intercepts URL loads in a WebView, turns each URL into a Bundle and hands it to a listener,
 * whose type is chosen by kind. Kind 0 treats the listener as ActionListenerA, and any other value
 * treats it as ViewPagerHost. Both branches run the same steps in order: parse the URL, split a
 * "wzrk_c2a" value into a decoded label and a replacement URL, dispatch to the listener's handler
 * if it has one, log success, then pass the bundle and URL to handleUrl. Any throwable is caught
 * and logged as a failure. Both paths return true, so the WebView never loads the URL itself.
 */
package com.walletconnect;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

public final class CleverTapUrlOverrideClient extends WebViewClient {
    public final int kind;
    public final ActionListener listener;

    public CleverTapUrlOverrideClient(ActionListener actionListener, int i) {
        this.kind = i;
        this.listener = actionListener;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        boolean z;
        ActionListener actionListener;
        int i = this.kind;
        ActionListener actionListener2 = this.listener;
        String str2 = str;
        switch (i) {
            case 0:
                int i2 = 2;
                z = true;
                try {
                    Bundle parseUrl = BundleUtils.parseUrl(str, false);
                    if (parseUrl.containsKey("wzrk_c2a")) {
                        String string = parseUrl.getString("wzrk_c2a");
                        if (string != null) {
                            // Example: a value of "A%20B__dl__T" splits into "A%20B", which is
                            // decoded and stored back as "A B", and "T", which replaces the URL
                            // given to handleUrl. Three parts, or "A__dl__" (split drops the
                            // trailing empty string and leaves one part), keep both the value and
                            // the URL unchanged.
                            String[] split = string.split("__dl__");
                            if (split.length == i2) {
                                parseUrl.putString("wzrk_c2a", URLDecoder.decode(split[0], "UTF-8"));
                                str2 = split[1];
                            }
                        }
                    }
                    // If the listener is not an ActionListenerA, this cast throws inside the try.
                    // The failure is logged and true is still returned.
                    actionListener = (ActionListenerA) actionListener2;
                    ActionHandler handler = actionListener.getHandler();
                    if (handler != null) {
                        handler.dispatch(((ActionListenerA) actionListener).context, parseUrl, null);
                    }
                    // Success is logged before handleUrl runs, so an exception thrown from
                    // handleUrl logs a failure after the success.
                    HeaderInfo.logSuccess();
                    ((ActionListenerA) actionListener2).handleUrl(parseUrl, str2);
                } catch (Throwable unused) {
                    HeaderInfo.logFailure();
                }
                return z;
            default:
                z = true;
                try {
                    Bundle parseUrl2 = BundleUtils.parseUrl(str, false);
                    if (parseUrl2.containsKey("wzrk_c2a")) {
                        String string2 = parseUrl2.getString("wzrk_c2a");
                        if (string2 != null) {
                            String[] split2 = string2.split("__dl__");
                            if (split2.length == 2) {
                                parseUrl2.putString("wzrk_c2a", URLDecoder.decode(split2[0], "UTF-8"));
                                str2 = split2[1];
                            }
                        }
                    }
                    // Every kind other than 0 reaches this branch, negative values included, and
                    // it casts the same listener to ViewPagerHost instead.
                    actionListener = (ViewPagerHost) actionListener2;
                    ActionHandler handler2 = actionListener.getHandler();
                    if (handler2 != null) {
                        handler2.dispatch(((ViewPagerHost) actionListener).context, parseUrl2, null);
                    }
                    HeaderInfo.logSuccess();
                    ((ViewPagerHost) actionListener2).handleUrl(parseUrl2, str2);
                } catch (Throwable unused2) {
                    HeaderInfo.logFailure();
                }
                return z;
        }
    }
}
