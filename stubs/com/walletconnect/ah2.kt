// Stands in for part of img.ly's editor SDK, written from its caller (OverlayToolPanel): the blend mode list's touch listener; kind 1 restarts the panel's hide timeout while the list is touched.
package com.walletconnect

import android.view.MotionEvent
import android.view.View
import ly.img.android.pesdk.ui.panels.OverlayToolPanel

class ah2(private val panel: OverlayToolPanel, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (kind == 1) panel.x.a(2000)
        return false
    }
}
