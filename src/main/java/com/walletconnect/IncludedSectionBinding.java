package com.walletconnect;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The binding of an included layout that PagerLayoutBinding and MultiLayoutBinding take: its root view. */
public final class IncludedSectionBinding implements ViewBinding {
    public final View rootView;

    public IncludedSectionBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
