/*
 * View binding whose root is the first view; the second is only kept as overlayView.
 */
package com.walletconnect;

import androidx.viewbinding.ViewBinding;
import android.view.View;

public final class ViewBindingHolder implements ViewBinding {
    public final View rootView;
    public final View overlayView;

    public ViewBindingHolder(View view, View view2) {
        this.rootView = view;
        this.overlayView = view2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
