// Stands in for part of img.ly's editor SDK, written from its caller (AsyncToolPanelView): what is told when an asynchronous inflation has finished.
package com.walletconnect;

import android.view.View;
import android.view.ViewGroup;

public interface h40 {
    /** Called on the main thread with the inflated [view]; by default it is added to [parent]. */
    default void a(View view, int resId, ViewGroup parent) {
        if (parent != null && view != null && view.getParent() == null) {
            parent.addView(view);
        }
    }
}
