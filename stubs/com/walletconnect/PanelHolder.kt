// Stands in for part of img.ly's editor SDK, written from its callers (BaseEditorActivity,
// GalleryResultTask): what waits for an activity result, holding the tool panel that asked for it.
package com.walletconnect

import ly.img.android.pesdk.ui.panels.AbstractToolPanel

class PanelHolder {
    @JvmField
    var panel: AbstractToolPanel? = null
}
