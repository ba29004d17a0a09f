package com.walletconnect;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** The binding of layout_dg_bottom_sheet_dialog, the list sheet that ItemPreviewDialogs binds by hand. */
public final class LayoutDgBottomSheetDialogBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;

    public LayoutDgBottomSheetDialogBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
