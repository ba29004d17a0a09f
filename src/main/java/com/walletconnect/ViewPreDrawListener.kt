package com.walletconnect

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs once, before the first draw of view: kind 2 (the price picker's slider) marks the bar of
 * the picker's selected amount. It then takes itself off and lets the draw go on.
 */
class ViewPreDrawListener(
    private val kind: Int,
    private val view: View,
    private val owner: Any
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        if (kind == 2) (owner as PriceSelectionFragment).updateSelectedPosition()
        return true
    }
}
