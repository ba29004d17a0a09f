/*
 * Task that runs one of two actions on a sticker option panel. Which action runs depends only on
 * which constructor was used. Both cast stateSource to StateEventHub, so any other provider type
 * fails with ClassCastException when run.
 */
package com.walletconnect;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;

public final class StickerToolPanelTask extends AsyncTaskBase {
    public final int mode;
    public final StateProvider stateSource;
    public final StickerOptionToolPanel panel;

    /**
     * Panel-first argument order selects mode 0, and swapping the arguments selects the other
     * action.
     */
    public StickerToolPanelTask(StickerOptionToolPanel panel, StateProvider stateSource) {
        this.mode = 0;
        this.panel = panel;
        this.stateSource = stateSource;
    }

    public StickerToolPanelTask(StateProvider stateSource, StickerOptionToolPanel panel) {
        this.mode = 1;
        this.stateSource = stateSource;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                StickerOptionToolPanel stickerOptionToolPanel = this.panel;
                StateProvider stateProvider = this.stateSource;
                // Fetches the current HistoryState from the hub and hands it to the panel's k.
                stickerOptionToolPanel.k((HistoryState) ((StateEventHub) stateProvider).getState(HistoryState.class));
                return;
            default:
                StickerOptionToolPanel stickerOptionToolPanel2 = this.panel;
                StateProvider stateSource = this.stateSource;
                ActionKey actionKey = BridgeCallTable.startType;
                ((StateEventHub) stateSource).scheduleCallback(30, stickerOptionToolPanel2, actionKey);
                return;
        }
    }
}
