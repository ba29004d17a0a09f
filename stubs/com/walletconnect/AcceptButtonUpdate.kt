// Stands in for part of img.ly's editor SDK, written from its caller ToolPanelUpdater (case 8): the accept button's main-thread update after the source info (button first) or the tool changed (context first).
package com.walletconnect

import android.view.View
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton

class AcceptButtonUpdate private constructor(
    private val button: AcceptButton,
    private val hub: StateEventHub,
    private val toolChanged: Boolean
) : Runnable {

    /** The source info changed: the button hides (keeping its space) while the source is broken. */
    constructor(button: AcceptButton, hub: StateEventHub) : this(button, hub, false)

    /** A tool was entered or left: the button shows while the current panel can be accepted. */
    constructor(hub: StateEventHub, button: AcceptButton) : this(button, hub, true)

    override fun run() {
        if (!toolChanged) {
            val broken = hub.getState(LoadState::class.java).sourceType == LoadState.SourceType.BROKEN
            button.visibility = if (broken) View.INVISIBLE else View.VISIBLE
            return
        }
        val menu = hub.getState(UiStateMenu::class.java)
        val panel = menu.currentPanel
        if (panel != null && panel.isAttached()) {
            button.visibility = if (panel.isAcceptable) View.VISIBLE else View.GONE
            button.setImageSource(if (menu.initialToolId == menu.currentPanelData.id) button.y else button.x)
        }
    }
}
