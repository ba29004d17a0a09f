/*
 * Draws a solid color and an optional brush in a shape behind the node's content, then draws the
 * content on top. The RectangleShape instance is drawn directly, while other shapes go through an
 * outline that is reused as long as size, layout direction and shape stay the same.
 */
package com.walletconnect

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection

class BackgroundNode(
    var color: Color,
    var brush: Brush?,
    var alpha: Float,
    var shape: Shape
) : Modifier.Node(), DrawModifierNode {
    // Cache of the last outline and the size, layout direction and shape it was created for
    var cachedSize: Size? = null
    var cachedLayoutDirection: LayoutDirection? = null
    var cachedOutline: Outline? = null
    var cachedShape: Shape? = null

    override fun ContentDrawScope.draw() {
        // This is an identity check, so only the RectangleShape instance takes the rect path; any
        // other rectangular shape still builds an outline.
        if (shape === RectangleShape) {
            // shortcut to avoid Outline calculation and allocation
            drawRect()
        } else {
            drawOutline()
        }
        drawContent()
    }

    private fun ContentDrawScope.drawRect() {
        if (!color.isUnspecified) {
            drawRect(color = color)
        }
        brush?.let { drawRect(it, alpha = alpha) }
    }

    private fun ContentDrawScope.drawOutline() {
        val size = this.size
        val outline =
            if (size == cachedSize &&
                layoutDirection == cachedLayoutDirection &&
                cachedShape == shape
            ) {
                // The !! holds because cachedSize is only set right after cachedOutline, so a
                // matching non-null size means an outline was stored.
                cachedOutline!!
            } else {
                shape.createOutline(size, layoutDirection, this)
            }
        if (!color.isUnspecified) {
            drawOutline(outline = outline, color = color)
        }
        brush?.let { drawOutline(outline, it, alpha = alpha) }
        cachedOutline = outline
        cachedSize = size
        cachedLayoutDirection = layoutDirection
        cachedShape = shape
    }
}
