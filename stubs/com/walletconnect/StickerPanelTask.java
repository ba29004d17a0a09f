// Stands in for part of img.ly's editor SDK, written from its caller PanelActionHandler (the sticker option panel's init call, id 24): the panel's steps it posts to the main thread.
package com.walletconnect;

import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;

/**
 * Each kind runs on the main thread what the sticker panel's registered call of the same event runs
 * (BridgeCallTable): 0 the background removal became (un)supported, 1 the background was removed,
 * 2 the layer list or the selected layer changed, 3 a step was undone or redone (after the history
 * toggles), 4 the sticker's config changed, 5 the sprite's colour changed.
 */
public final class StickerPanelTask implements Runnable {
    public final StickerOptionToolPanel panel;
    public final int kind;

    public StickerPanelTask(StickerOptionToolPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                panel.h();
                return;
            case 1:
                panel.i();
                return;
            case 2:
                panel.l();
                return;
            case 3:
                panel.p();
                return;
            case 4:
                panel.refresh();
                panel.p();
                return;
            default:
                panel.o();
        }
    }
}
