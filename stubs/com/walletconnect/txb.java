// Stands in for part of img.ly's editor SDK, written from its callers (the text tool panels): the rect helper that takes a bar's band out of the visible frame.
package com.walletconnect;

import android.graphics.Rect;

public final class txb {
    private txb() {
    }

    /**
     * Takes the horizontal band from [top] to [bottom] out of [rect] at the edge it is nearer to
     * (a bar at the top moves the rect's top down, a bar at the bottom its bottom up); gives [rect].
     */
    public static Rect b(Rect rect, float top, float bottom) {
        if ((top + bottom) / 2f < rect.exactCenterY()) {
            rect.top = Math.max(rect.top, Math.min(rect.bottom, Math.round(bottom)));
        } else {
            rect.bottom = Math.min(rect.bottom, Math.max(rect.top, Math.round(top)));
        }
        return rect;
    }
}
