// Stands in for part of img.ly's editor SDK: the root view of a tool panel, which holds the panel's
// layout, written from its caller (AbstractToolPanel).
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout

/** A layout that inflates [layoutResource] into itself for [panel]. */
class ToolPanelRootView(
    @JvmField val panel: AbstractToolPanel,
    context: Context,
    layoutResource: Int
) : RelativeLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layoutResource, this, true)
    }
}
