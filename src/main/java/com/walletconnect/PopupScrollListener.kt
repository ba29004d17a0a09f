/*
 * Scroll callback that, while the popup is showing, keeps visible only the arrow of its bubble
 * that faces the anchor, with every step guarded by CrashSafeGuard.
 */
package com.walletconnect

import android.view.View
import android.view.ViewTreeObserver

class PopupScrollListener(
    private val owner: ActionHandler,
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // Does nothing once ActionHandler is flagged as crashing; any throwable raised below goes
        // to the guard instead of propagating.
        if (CrashSafeGuard.isObjectCrashing(ActionHandler::class.java)) {
            return
        }

        try {
            // Returns early when the anchor view is gone, the popup is null, or the popup is not
            // showing.
            if (owner.anchorViewRef.get() == null) {
                return
            }

            val popup = owner.popupWindow ?: return
            if (!popup.isShowing) {
                return
            }


            // Above the anchor the bottom arrow is shown, and below it the top arrow; INVISIBLE
            // keeps the hidden arrow's space in the layout.
            if (popup.isAboveAnchor) {
                owner.popupBubble?.let {
                    it.topArrow.visibility = View.INVISIBLE
                    it.bottomArrow.visibility = View.VISIBLE
                }
            } else {
                owner.popupBubble?.let {
                    it.topArrow.visibility = View.VISIBLE
                    it.bottomArrow.visibility = View.INVISIBLE
                }
            }
        } catch (e: Throwable) {
            CrashSafeGuard.handleThrowable(ActionHandler::class.java, e)
        }
    }

}
