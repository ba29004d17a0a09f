/*
 * RecyclerView holder whose item view is a single FrameLayout, with view type 0.
 */
package com.walletconnect;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;

public final class FrameViewHolder3 extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    public FrameViewHolder3(FrameLayout frameLayout) {
        super(frameLayout);
    }
}
