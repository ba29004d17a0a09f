// Stands in for part of img.ly's editor SDK, written from its caller PanelActionHandler (the menu panel's init call, id 8): the panel's steps it posts to the main thread.
package com.walletconnect;

import ly.img.android.pesdk.ui.panels.MenuToolPanel;

/**
 * Each kind runs on the main thread what the menu panel's registered call of the same event runs
 * (EventCallRegistry): 0 the background removal is supported (PanelActionHandler 10), 1 it is not
 * (11), 2 the history, the mute state, the playback or the background removal changed, so the
 * toggles are read again (g()).
 */
public final class MenuPanelTask implements Runnable {
    public final MenuToolPanel panel;
    public final int kind;

    public MenuPanelTask(MenuToolPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Calls 10 and 11 read no event context.
            case 0:
                new PanelActionHandler(10).dispatch(null, panel, false);
                return;
            case 1:
                new PanelActionHandler(11).dispatch(null, panel, false);
                return;
            default:
                panel.g();
        }
    }
}
