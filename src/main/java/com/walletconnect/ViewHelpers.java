package com.walletconnect;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/**
 * The view helpers the team building screen calls by this name; only its child view lookup
 * (ViewBindings' findChildViewById) is called from the built code.
 */
public final class ViewHelpers {
    private ViewHelpers() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
