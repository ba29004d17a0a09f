package io.vallazo.base.customview.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves bottomOffset pixels under the last row of a list (the last line of cells in a grid), so a
 * bar over the bottom of the screen doesn't cover it.
 */
class BottomOffsetDecoration(
    private val bottomOffset: Int,
    private val layoutManagerType: io.vallazo.base.customview.recyclerview.LayoutManagerType
) : RecyclerView.ItemDecoration() {
    /**
     * The layout kinds, also named through this class (BottomOffsetDecoration.LayoutManagerType),
     * from Kotlin and from Java (the switch map reads values() and the constants here).
     */
    object LayoutManagerType {
        @JvmField
        val GRID_LAYOUT_MANAGER = io.vallazo.base.customview.recyclerview.LayoutManagerType.GRID_LAYOUT_MANAGER

        @JvmField
        val LINEAR_LAYOUT_MANAGER = io.vallazo.base.customview.recyclerview.LayoutManagerType.LINEAR_LAYOUT_MANAGER

        @JvmStatic
        fun values(): Array<io.vallazo.base.customview.recyclerview.LayoutManagerType> =
            io.vallazo.base.customview.recyclerview.LayoutManagerType.values()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        val isLast = when (layoutManagerType) {
            io.vallazo.base.customview.recyclerview.LayoutManagerType.LINEAR_LAYOUT_MANAGER -> count > 0 && position == count - 1
            io.vallazo.base.customview.recyclerview.LayoutManagerType.GRID_LAYOUT_MANAGER -> {
                val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                count > 0 && position >= count - ((count - 1) % span + 1)
            }
        }
        if (isLast) outRect.set(0, 0, 0, bottomOffset)
    }
}
