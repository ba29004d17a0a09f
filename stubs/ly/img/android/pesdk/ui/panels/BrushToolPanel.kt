// Stands in for part of img.ly's editor SDK, written from its callers (ViewTaskRunnable's hide step, BrushModeSwitchMap): the brush tool's panel; the tree registers no brush tool, so it holds the two views its callers move and the panel's modes.
package ly.img.android.pesdk.ui.panels

import android.view.View

/** The brush tool's panel: [a] is its sliding layer (the size and hardness sliders), [u] the view that moves with it. */
class BrushToolPanel(@JvmField val a: View, @JvmField val u: View) {

    /** What the sliding layer edits. */
    enum class MODE {
        SIZE, HARDNESS, NONE
    }
}
