/*
 * Builds a crop-style layer from four corner handle elements and four edge lines, all added to the
 * inherited uiElements list at construction. Each handle gets a fixed id from a shared counter. On
 * each updateSize call the layer places the top-right, bottom-left and bottom-right handles at the
 * frame corners. It then draws every edge line between the rects of the two handles on that edge,
 * leaving a small density-scaled gap at both ends. The reported total size is widened beyond the
 * inherited size.
 */
package com.walletconnect

import androidx.core.content.res.ResourcesCompat
import io.vallazo.R
import ly.img.android.pesdk.ui.layer.EdgeUIElement.Type
import ly.img.android.pesdk.ui.layer.LineUIElement.ThicknessDirection

/**
 * Layer with a handle in each corner and a line along each edge between the handles.
 *
 * @see CornerHandleElement
 */
open class EdgeHandlesLayer : IdCounter() {
    /**
     * Each post-increment runs once when the companion loads, so the four ids are consecutive
     * values taken in declaration order and are shared by every instance.
     */
    companion object {
        val HANDLE_TOP_LEFT: Int = IdCounter.nextId++
        val HANDLE_TOP_RIGHT: Int = IdCounter.nextId++
        val HANDLE_BOTTOM_LEFT: Int = IdCounter.nextId++
        val HANDLE_BOTTOM_RIGHT: Int = IdCounter.nextId++
    }

    /**
     * updateSize never repositions this handle, so it stays wherever the element starts.
     */
    val topLeftHandle: CornerHandleElement =
        CornerHandleElement(Type.TOP_LEFT).apply { id = HANDLE_TOP_LEFT }
    val topRightHandle: CornerHandleElement =
        CornerHandleElement(Type.TOP_RIGHT).apply { id = HANDLE_TOP_RIGHT }
    val bottomLeftHandle: CornerHandleElement =
        CornerHandleElement(Type.BOTTOM_LEFT).apply { id = HANDLE_BOTTOM_LEFT }
    val bottomRightHandle: CornerHandleElement =
        CornerHandleElement(Type.BOTTOM_RIGHT).apply { id = HANDLE_BOTTOM_RIGHT }

    /**
     * List of 4 lines around the img
     */
    val lines: ArrayList<ThicknessLineElement> = (0..3).mapTo(
        ArrayList(4)
    ) {
        // All four lines share one color, resolved from the app resources and the current theme
        // when the layer is built, and a thickness of 2.
        ThicknessLineElement(
            ResourcesCompat.getColor(
                AppContext2.getAppResources(),
                R.color.imgly_sprite_handle_line_color,
                AppContext2.getContext().theme
            ), 2f
        )
    }

    init {
        // Corners come first and lines last, so uiElements gains eight elements in this order.
        val handles = listOf(
            topLeftHandle,
            topRightHandle,
            bottomLeftHandle,
            bottomRightHandle,
            * lines.toTypedArray()
        )
        uiElements.addAll(handles)
        // With uiDensity 2 this is (10 + 28) * 2 = 76.
        minWidth = (2 * 5f + 14f * 2) * uiDensity
        // The height floor equals the width floor, so the minimum size is square.
        minHeight = minWidth
        pivot[0] = .5f
        pivot[1] = .5f
    }

    final override fun totalWidth(): Float {
        // Adds 16 * uiDensity to the inherited width; with density 2 that is 32 extra.
        return super.totalWidth() + 8 * uiDensity * 2
    }

    final override fun totalHeight(): Float {
        return super.totalHeight() + 8 * uiDensity * 2
    }

    /**
     * Handles must be moved before the lines, because every line endpoint is read from the rect of
     * a handle that has already been moved.
     */
    override fun updateSize(width: Float, height: Float) {
        topRightHandle.let { p ->
            p.setPositionX(width)
            p.setPositionY(0f)
        }
        bottomRightHandle.let { p ->
            p.setPositionX(width)
            p.setPositionY(height)
        }
        bottomLeftHandle.let { p ->
            p.setPositionX(0f)
            p.setPositionY(height)
        }

        // gap between a handle and the end of a line
        val edgeHandlesPadding = uiDensity * 5f

        // lines[0] runs along the top edge. It starts at the right side of the top-left rect plus
        // the gap and ends at the left side of the top-right rect minus the gap.
        lines.let { lines ->

            topLeftHandle.obtainRect().let { rect ->
                topRightHandle.obtainRect().let { leftRect ->
                    lines[0].setLine(
                        rect.right + edgeHandlesPadding,
                        rect.top,
                        leftRect.left - edgeHandlesPadding,
                        leftRect.top,
                        ThicknessDirection.TOP
                    )

                    // Every rect from obtainRect gets a() once its coordinates have been read.
                    rect.a()
                    leftRect.a()
                }
            }

            // lines[1] runs along the bottom edge. It spans the bottom-left and bottom-right rects
            // at their bottom y, inset by the gap on both ends.
            bottomLeftHandle.obtainRect().let { rect ->
                bottomRightHandle.obtainRect().let { leftRect ->
                    lines[1].setLine(
                        rect.right + edgeHandlesPadding,
                        rect.bottom,
                        leftRect.left - edgeHandlesPadding,
                        leftRect.bottom,
                        ThicknessDirection.TOP
                    )

                    rect.a()
                    leftRect.a()
                }
            }
            // lines[2] runs down the left edge at the rects' left x, from below the top-left rect
            // to above the bottom-left rect.
            topLeftHandle.obtainRect().let { rect ->
                bottomLeftHandle.obtainRect().let { leftRect ->
                    lines[2].setLine(
                        rect.left,
                        rect.bottom + edgeHandlesPadding,
                        leftRect.left,
                        leftRect.top - edgeHandlesPadding,
                        ThicknessDirection.TOP
                    )
                    rect.a()
                    leftRect.a()
                }
            }
            // lines[3] runs along the right edge at the rects' right x. It is drawn upward, from
            // above the bottom-right rect to below the top-right rect.
            topRightHandle.obtainRect().let { rect ->
                bottomRightHandle.obtainRect().let { leftRect ->
                    lines[3].setLine(
                        leftRect.right,
                        leftRect.top - edgeHandlesPadding,
                        rect.right,
                        rect.bottom + edgeHandlesPadding,
                        ThicknessDirection.TOP
                    )

                    rect.a()
                    leftRect.a()
                }
            }
        }
    }

}
