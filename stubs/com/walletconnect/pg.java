// Stands in for part of img.ly's editor SDK: the runnable the adjustment (kind 0) and focus (kind 1) panels post to park their hidden seek slider, written from those panels.
package com.walletconnect;

import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.FocusToolPanel;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

/**
 * Once the panel is laid out, moves its seek slider down by its own height: the closed place from
 * which the panel's slider animation brings it up.
 */
public final class pg implements Runnable {
    private final Object panel;
    private final int kind;

    public pg(Object panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        SeekSlider slider = kind == 0 ? ((AdjustmentToolPanel) panel).seekSlider : ((FocusToolPanel) panel).seekSlider;
        if (slider != null) {
            slider.setTranslationY(slider.getHeight());
        }
    }
}
