// Stands in for part of img.ly's editor SDK, written from its caller ViewStateBinder: the main-thread tasks its view calls post (colour view holder, editor root view, title bar, progress view).
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder
import ly.img.android.pesdk.ui.widgets.EditorRootView
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar
import ly.img.android.pesdk.ui.widgets.ProgressView

/** Mode 0: the pipette moved (the holder takes the position); mode 1: the smoothed colour changed. */
class ColorViewRunnable(private val holder: ColorViewHolder, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) holder.onPositionChanged() else holder.onColorValueChanged()
    }
}

/** Mode 0: an export started or finished; mode 1: a load did. The root view is enabled while none runs. */
class EditorRootRunnable(private val view: EditorRootView, private val hub: StateEventHub, private val mode: Int) : Runnable {
    override fun run() {
        val state = hub.getState(ProgressState::class.java)
        view.isEnabled = !(if (mode == 0) state.isBusy else state.q).get()
    }
}

/** Mode 0: a tool was entered (the title moves forward); mode 1: a tool was left (backward). */
class TitleBarRunnable(private val bar: ImgLyTitleBar, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) bar.showCurrentTitle() else bar.showCurrentTitleBackward()
    }
}

/** Mode 0: an export or a load started or finished; mode 1: the export progressed. */
class ProgressViewRunnable(private val view: ProgressView, private val hub: StateEventHub, private val mode: Int) : Runnable {
    override fun run() {
        val state = hub.getState(ProgressState::class.java)
        if (mode == 0) view.d(state) else view.c(state)
    }
}
