// Stands in for part of img.ly's editor SDK, written from its caller PanelUpdateAction: the main-thread tasks its text design, text and transform panel calls post.
package com.walletconnect

import android.view.View
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel

/** Panel first: the history changed (the undo and redo toggles follow it); context first: the tool stack changed (the quick options show only while the panel is the current tool). */
class TextDesignPanelTask private constructor(
    private val panel: TextDesignOptionToolPanel,
    private val context: StateContext,
    private val toolStackChanged: Boolean
) : Runnable {
    constructor(panel: TextDesignOptionToolPanel, context: StateContext) : this(panel, context, false)
    constructor(context: StateContext, panel: TextDesignOptionToolPanel) : this(panel, context, true)

    override fun run() {
        if (toolStackChanged) {
            val menu = context.getState(UiStateMenu::class.java)
            panel.quickOptionListView?.visibility = if (menu.currentPanel !== panel) View.INVISIBLE else View.VISIBLE
        } else {
            panel.updateHistoryToggles(context.getState(HistoryState::class.java))
        }
    }
}

/** Panel first: the history changed (the undo and redo toggles follow it); context first: the tool stack changed (the quick options show only while the panel is the current tool). */
class TextPanelTask private constructor(
    private val panel: TextOptionToolPanel,
    private val context: StateContext,
    private val toolStackChanged: Boolean
) : Runnable {
    constructor(panel: TextOptionToolPanel, context: StateContext) : this(panel, context, false)
    constructor(context: StateContext, panel: TextOptionToolPanel) : this(panel, context, true)

    override fun run() {
        if (toolStackChanged) {
            val menu = context.getState(UiStateMenu::class.java)
            panel.quickOptionListView.visibility = if (menu.currentPanel !== panel) View.INVISIBLE else View.VISIBLE
        } else {
            panel.updateHistoryToggles(context.getState(HistoryState::class.java))
        }
    }
}

/** Mode 0: the image was flipped (the rotation slider follows); mode 1: the crop aspect changed (the aspect list follows). */
class TransformPanelTask(private val panel: TransformToolPanel, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) panel.h() else panel.g()
    }
}
