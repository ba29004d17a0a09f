// Stands in for part of img.ly's editor SDK, written from its caller (ToolViewHolder): the item view of the editor's option lists, which holds one inflated child per item layout and shows the one the bound item asks for; a relative layout, as the cells that size themselves set relative layout parameters (SpaceFillViewHolder).
package com.walletconnect;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public class LayoutSwitcher extends RelativeLayout {
    /** The inflated children, by layout resource. */
    public final SparseArray<View> layoutViews = new SparseArray<>();

    /** Inflates the item layouts into this view. */
    public final LayoutInflater inflater;

    public LayoutSwitcher(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }
}
