/*
 * Holds the variation screen's root LinearLayout and its fragment container, both found beforehand
 * and passed in.
 */
package com.walletconnect;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** The binding of creation_module_layout_activity_variation, which VariationActivity binds by hand. */
public final class CreationModuleLayoutActivityVariationBinding {
    /**
     * Kept private so callers reach the root only through getRoot.
     */
    private final LinearLayout rootView;
    public final FrameLayout fragmentContainer;

    public CreationModuleLayoutActivityVariationBinding(LinearLayout rootView, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
