// Stands in for part of img.ly's editor SDK, written from its callers (AsyncToolPanelView, ThemedContext): the editor's context, the activity wrapped in the editor's theme.
package com.walletconnect;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class h44 extends ContextThemeWrapper implements i44 {
    public h44(Context base, int theme) {
        super(base, theme);
    }

    /** The editor's context is its own themed context, so views made in it find it (i44). */
    @Override
    public h44 f() {
        return this;
    }
}
