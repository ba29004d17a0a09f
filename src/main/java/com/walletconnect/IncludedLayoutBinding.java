package com.walletconnect;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The binding of an included layout that PagerLayoutBinding and MultiLayoutBinding take: its root view. */
public final class IncludedLayoutBinding implements ViewBinding {
    public final View rootView;

    public IncludedLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
