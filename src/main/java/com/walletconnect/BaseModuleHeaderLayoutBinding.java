/*
 * Holds the shared screen header's back icon, title and action-item layout as views the caller has
 * already found.
 */
package com.walletconnect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The binding of base_module_header_layout_binding, which HeaderLayout inflates and binds by hand. */
public final class BaseModuleHeaderLayoutBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout actionItemLayout;
    public final ImageView backIcon;
    public final TextView title;

    public BaseModuleHeaderLayoutBinding(ConstraintLayout rootView, LinearLayout actionItemLayout, ImageView backIcon,
            TextView title) {
        // All fields are final and set only here, so the caller must find each view before
        // building the binding, and rootView is reached only through getRoot.
        this.rootView = rootView;
        this.actionItemLayout = actionItemLayout;
        this.backIcon = backIcon;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
