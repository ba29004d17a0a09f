/*
 * Draws a divider under every row except the last. getItemOffsets reserves the drawable's height
 * below those rows, and onDraw paints into that gap between the list's paddings.
 */
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws the drawable under every row of a vertical list except the last, as wide as the list's content. */
class DrawableDividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 3 items last is 2, so positions 0 and 1 get the gap; an empty adapter gives -1 and
        // an empty range.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (position in 0 until last) divider.intrinsicHeight else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Detached children report position -1 and are skipped too.
            if (parent.getChildAdapterPosition(child) !in 0 until last) continue
            // The reserved gap starts below the child's bottom margin, so the divider is drawn
            // there.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
