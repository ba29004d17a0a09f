package com.walletconnect

import android.view.ViewTreeObserver
import androidx.compose.ui.platform.AndroidComposeView

class AndroidComposeViewLayoutListener(val view: AndroidComposeView) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Runs on every global layout pass of the view tree.
     */
    override fun onGlobalLayout() {
        view.I()
    }
}
