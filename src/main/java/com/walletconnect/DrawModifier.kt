package com.walletconnect

/**
 * Node that draws by invoking [callback] on the content draw scope.
 */
class DrawModifier(val callback: ContentDrawScope.() -> Unit) : DrawingNode, androidx.compose.ui.c() {
    /**
     * Drawing is left entirely to callback, so the content is drawn only if callback calls
     * drawContent.
     */
    override fun ContentDrawScope.draw() {
        callback()
    }
}
