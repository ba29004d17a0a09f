/*
 * Marks the whole width-by-height area of the compose view as excluded from system gestures.
 */
package com.walletconnect

import android.graphics.Rect
import android.view.View

class GestureExclusionApplier : ComposeViewHook() {
    override fun applyExclusionRects(composeView: View, width: Int, height: Int) {
        composeView.systemGestureExclusionRects = mutableListOf(Rect(0, 0, width, height))
    }
}
