/*
 * Task that calls one of two methods on a VideoTrimToolPanel when run: g for mode 0 and h for
 * every other mode. The mode is fixed at construction, so each instance always makes the same
 * call.
 */
package com.walletconnect;

import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;

public final class TrimPanelRunnable extends AsyncTaskBase {

    public final int mode;
    public final VideoTrimToolPanel panel;

    public TrimPanelRunnable(VideoTrimToolPanel videoTrimToolPanel, int mode) {
        this.mode = mode;
        this.panel = videoTrimToolPanel;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        VideoTrimToolPanel panel = this.panel;
        switch (mode) {
            case 0:
                panel.g();
                return;
            default:
                panel.h();
                return;
        }
    }
}
