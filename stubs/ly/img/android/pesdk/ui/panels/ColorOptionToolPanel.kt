// Stands in for part of img.ly's editor SDK, written from its subclasses (TextDesignColorToolPanel, ColorOptionBrushToolPanel): the tool panel that picks a color; a plain stand-in whose view shows no color list of its own.
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import io.vallazo.R
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class ColorOptionToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {
    /** The color the panel shows as chosen. */
    abstract fun getColor(): Int

    /** Chooses [color]. */
    abstract fun setColor(color: Int)

    /** The colors the panel offers. */
    abstract fun getColorList(): ArrayList<*>

    override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_color_option

    override fun createShowAnimator(view: View): Animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)

    override fun createExitAnimator(view: View): Animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)

    override fun onDetached() {}
}
