/*
 * Copies the touch position, progress and swipe edge of a platform BackEvent into read-only fields
 * once, at construction, reading each one through BackEventAccessor; toString prints those four
 * stored values.
 */
package com.walletconnect

import android.window.BackEvent

class BackEventCompat(backEvent: BackEvent) {

    val touchX: Float

    val touchY: Float

    val progress: Float

    val swipeEdge: Int

    init {
        touchX = BackEventAccessor.touchX(backEvent)
        touchY = BackEventAccessor.touchY(backEvent)
        progress = BackEventAccessor.progress(backEvent)
        swipeEdge = BackEventAccessor.swipeEdge(backEvent)
    }

    override fun toString(): String {
        return "BackEventCompat{" +
                "touchX=" + touchX +
                ", touchY=" + touchY +
                ", progress=" + progress +
                ", swipeEdge=" + swipeEdge +
                '}'
    }

}
