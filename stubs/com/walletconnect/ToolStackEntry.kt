// Stands in for part of img.ly's editor SDK: one entry of the editor's tool stack (the tool's data
// and its open panel), written from its caller (UiStateMenu).
package com.walletconnect

import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.model.data.PanelData

class ToolStackEntry(@JvmField val panelData: PanelData, @JvmField val panel: AbstractToolPanel)
