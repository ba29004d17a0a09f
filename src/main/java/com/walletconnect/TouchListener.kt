package com.walletconnect

import android.view.MotionEvent
import android.view.View

/** Touch listener of the variation input screen's root (kind 3) and layer list (kind 4): touches pass through. */
class TouchListener(val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = false
}
