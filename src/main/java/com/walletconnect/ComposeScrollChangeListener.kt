package com.walletconnect

import android.view.ViewTreeObserver
import androidx.compose.ui.platform.AndroidComposeView

class ComposeScrollChangeListener(private val view: AndroidComposeView) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // Called for every scroll change in the view tree, with no filtering.
        view.I()
    }
}
