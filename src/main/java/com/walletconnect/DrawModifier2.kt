/*
 * Drawing node that hands each draw call's DrawContext to onDraw, which can be replaced at any
 * time.
 */
package com.walletconnect

class DrawModifier2(
    var onDraw: (DrawContext) -> Unit
) : androidx.compose.ui.c(), DrawScope {
    override fun DrawContext.draw() {
        onDraw(this)
    }
}
