package com.walletconnect;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** The child view lookups that the games bindings call by this name: ViewBindings' findChildViewById. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
