/*
 * Touch listener that casts its untyped data to whatever type the chosen actionType expects, so a
 * mismatched pair throws on the first touch. The file-level suppression gives access to library
 * members that are not normally visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.view.MotionEvent
import android.view.View
// Case 0 is the dropdown end icon's touch listener of the served Material library (package-private there).
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import ly.img.android.pesdk.ui.panels.OverlayToolPanel

class ViewTouchListener(
    private val data: Any,
    private val actionType: Int
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (actionType) {
            0 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    // A touch that lifts within 0 to 300 ms of the last activation leaves the
                    // dirty flag as it is; any other touch clears it before toggling. After
                    // toggling, the flag is set and the time is refreshed.
                    if (!(System.currentTimeMillis() - (data as DropdownMenuEndIconDelegate).dropdownPopupActivatedAt in 0..300)) {
                        (data as DropdownMenuEndIconDelegate).dropdownPopupDirty = false
                    }
                    (data as DropdownMenuEndIconDelegate).showHideDropdown()
                    (data as DropdownMenuEndIconDelegate).dropdownPopupDirty = true
                    (data as DropdownMenuEndIconDelegate).dropdownPopupActivatedAt = System.currentTimeMillis()
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false
            }

            else -> {
                (data as OverlayToolPanel).x.a(2000)
                return false
            }
        }
    }
}
