// Stands in for part of img.ly's editor SDK, written from its caller (LegacyTextDesignToolPanel): the click listener of the legacy text design panel's colour list.
package com.walletconnect;

import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.panels.LegacyTextDesignToolPanel;
import ly.img.android.pesdk.ui.panels.item.ColorItem;

/** A clicked colour becomes the panel's chosen colour, which the panel gives the text design when it closes. */
public final class o75 implements ItemClickListener2 {
    private final LegacyTextDesignToolPanel panel;

    public o75(LegacyTextDesignToolPanel panel, int kind) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(DataSourceInterface item) {
        if (item instanceof ColorItem) {
            panel.selectedColor = ((ColorItem) item).colorAsset.getColor();
        }
    }
}
