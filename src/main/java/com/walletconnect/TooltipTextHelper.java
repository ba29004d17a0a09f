/*
 * Static helper that sets a view's tooltip text by forwarding to View.setTooltipText.
 */
package com.walletconnect;

import android.view.View;

public abstract class TooltipTextHelper {
    public static void setTooltip(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}
