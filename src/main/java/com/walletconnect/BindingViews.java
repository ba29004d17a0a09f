package com.walletconnect;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** The child view lookup that the team designation list calls by this name: ViewBindings' findChildViewById. */
public final class BindingViews {
    private BindingViews() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
