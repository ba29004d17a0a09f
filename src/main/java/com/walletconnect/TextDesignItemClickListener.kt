/*
 * Handles item clicks in the legacy text design option panel. With kind 0, the clicked item is an
 * option item, and its d field selects inverting the design, one of two layer actions that each
 * save state, undo, redo, or opening the text design tool. With any other kind, the item is a text
 * design item, and its design is applied to the panel's current layer, which is then saved as
 * local state.
 */
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.text_design.layout.TextDesign
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignInvertOption
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import ly.img.android.pesdk.ui.panels.C0
import ly.img.android.pesdk.ui.panels.E0
import ly.img.android.pesdk.ui.panels.L
import ly.img.android.pesdk.ui.panels.M
import ly.img.android.pesdk.ui.panels.Q

class TextDesignItemClickListener(val panel: LegacyTextDesignOptionToolPanel, val kind : Int) : i02 {
    override fun onItemClick(dsi: DataSourceInterface) {
        when (kind) {
            0 -> {
                val data = dsi as OptionItem
                // Option ids outside 0 to 5 fall through and do nothing.
                when (data.d) {
                    0 -> {
                        data as TextDesignInvertOption
                        val settings = panel.v
                        // Toggles the flag read by A0 and written by C0. The new value is then
                        // copied into the option and passed to panel.e.v, so the item reflects the
                        // layer.
                        settings.C0(!settings.A0())
                        data.q = panel.v.A0()
                        panel.e.v(data)
                    }
                    1 -> {
                        // panel.g() returns the current layer or null; when null, neither the
                        // action nor the save happens.
                        panel.g()?.let {
                            panel.q.L(it)
                            panel.saveLocalState()
                        }
                    }
                    2 -> {
                        panel.g()?.let {
                            panel.q.Q(it)
                            // Unlike option 1, this saves with saveEndState rather than
                            // saveLocalState.
                            panel.saveEndState()
                        }
                    }
                    3 -> {
                        panel.undoLocalState()
                    }
                    4 -> {
                        panel.redoLocalState()
                    }
                    5 -> {
                        val stateHandler = panel.stateHandler
                        val menuState = stateHandler.getStateModel(UiStateMenu::class.java) as UiStateMenu
                        // Passes the tool id "imgly_tool_text_design" to the menu state's H.
                        menuState.H("imgly_tool_text_design")
                    }
                }
            }
            else -> {
                // User clicked on a Text Design.
                val data = dsi as TextDesignItem
                val textDesignLayer = panel.g()
                // The item resolves its design through the panel's u.M(TextDesign::class.java)
                // lookup; the result may be null.
                val textDesign = data.l(panel.u.M(TextDesign::class.java)) as TextDesign?

                if (textDesignLayer != null && textDesign != null) {
                    // Stores the chosen design's id in panel.k.q.
                    panel.k.q = textDesign.id
                    textDesignLayer.Y1.e(textDesignLayer, TextDesignLayerSettings.d2[3], textDesign)
                    textDesignLayer.dispatchEvent("TextDesignLayerSettings.CONFIG", false)
                    // Called with the current nanoTime after the CONFIG event is dispatched.
                    textDesignLayer.E0(System.nanoTime())

                    // Saved after all the changes, so the local state holds the new design.
                    panel.saveLocalState()
                }
            }
        }
    }
}
