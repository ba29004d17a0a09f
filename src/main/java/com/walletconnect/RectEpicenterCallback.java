/*
 * Transition epicenter callback returning a fixed Rect, with mode deciding how an empty rect is
 * handled.
 */
package com.walletconnect;

import android.graphics.Rect;
import android.transition.Transition;

public final class RectEpicenterCallback extends Transition.EpicenterCallback {
    public final int mode;
    public final Rect rect;

    public RectEpicenterCallback(Rect rect, int mode) {
        this.mode = mode;
        this.rect = rect;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        int mode = this.mode;
        Rect rect = this.rect;
        switch (mode) {
            // Mode 0 returns the rect unchanged, even when it is null or empty; every other mode
            // returns null for those.
            case 0:
                return rect;
            default:
                // an empty rect means there is no epicenter
                return rect == null || rect.isEmpty() ? null : rect;
        }
    }
}
