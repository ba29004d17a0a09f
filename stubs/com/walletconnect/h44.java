// Stands in for part of img.ly's editor SDK, written from its callers (AsyncToolPanelView, ThemedContext): the editor's context, the activity wrapped in the editor's theme.
package com.walletconnect;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class h44 extends ContextThemeWrapper {
    public h44(Context base, int theme) {
        super(base, theme);
    }
}
