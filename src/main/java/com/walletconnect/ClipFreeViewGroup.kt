@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.walletconnect

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewLayer
import io.vallazo.R

/**
 * Provides a convenient base class for a [ViewGroup] that disables clipChildren.
 *
 * It also adds a tag to prevent this ViewGroup from showing up in the inspector.
 */
public open class ClipFreeViewGroup(context: Context) : ViewGroup(context) {

    /*
     * While false, getChildCount reports no children; it is only true while a draw is
     * being dispatched.
     */
    private var isDispatchingDraw = false

    init {
        // Children may draw outside this group, which always measures itself as zero size.
        @Suppress("LeakingThis")
        clipChildren = false
        // The tag keeps this group out of the layout inspector.
        setTag(R.id.hide_in_inspector_tag, true)
    }

    /**
     * Draws the view onto the native canvas wrapped by [canvas].
     */
    fun drawChildWithCanvas(canvas: androidx.compose.ui.graphics.Canvas, viewToDraw: View, drawingTime: Long) {
        super.drawChild((canvas as lp).a, viewToDraw, drawingTime)
    }

    /**
     * Children are never positioned here; layout is a no-op.
     */
    final override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) = Unit

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    override fun dispatchDraw(canvas: Canvas) {
        /*
         * Skip the traversal unless at least one child layer is flagged.
         */
        var needsDraw = false
        // The super count is needed, since the override reports zero outside a draw.
        for (i in 0 until super.getChildCount()) {
            val child = getChildAt(i) as ViewLayer
            if (child.s) {
                needsDraw = true
                break
            }
        }
        // If no child is flagged, the whole traversal is skipped.
        if (!needsDraw) return

        // The flag lets super.dispatchDraw see the real children; finally clears it even if
        // drawing throws.
        isDispatchingDraw = true
        try {
            super.dispatchDraw(canvas)
        } finally {
            isDispatchingDraw = false
        }
    }

    /**
     * Reports the children only while a draw is being dispatched.
     */
    override fun getChildCount(): Int =
        if (isDispatchingDraw) super.getChildCount() else 0
}
