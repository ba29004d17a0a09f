package com.walletconnect;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** The child view lookup that screens and adapters call by this name: ViewBindings' findChildViewById. */
public final class ViewBindingUtils {
    private ViewBindingUtils() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
