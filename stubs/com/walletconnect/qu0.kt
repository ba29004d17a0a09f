// Stands in for part of img.ly's editor SDK, written from its caller (OverlayToolPanel): the overlay panel's timeout callback; kind 1 hides the blend mode bar when the timeout runs out.
package com.walletconnect

import ly.img.android.pesdk.ui.panels.OverlayToolPanel

class qu0(private val panel: OverlayToolPanel, private val kind: Int) : xw8 {
    override fun a(key: Enum<*>?) {
        if (kind == 1) panel.animateModeBar(false, false)
    }
}
