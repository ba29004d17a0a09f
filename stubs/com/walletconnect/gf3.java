// Stands in for part of img.ly's editor SDK, written from its caller (FrameToolPanel): the filter of the frame panel's list.
package com.walletconnect;

import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import ly.img.android.pesdk.ui.panels.item.FrameItem;

/** Lets through the frames that fit the panel's crop aspect (the no-frame entry fits every aspect). */
public final class gf3 implements ItemFilter {
    private final FrameToolPanel panel;

    public gf3(FrameToolPanel panel, int kind) {
        this.panel = panel;
    }

    @Override
    public boolean accept(Object item) {
        if (!(item instanceof FrameItem)) {
            return true;
        }
        FrameAsset asset = (FrameAsset) ((FrameItem) item).loadAsset(panel.frameConfig);
        return asset == null || asset.fitsCropAspect(panel.cropAspect);
    }
}
