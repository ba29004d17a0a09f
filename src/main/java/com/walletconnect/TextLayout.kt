package com.walletconnect

import ly.img.android.pesdk.backend.model.chunk.MultiRect

class TextLayout(
    text: String,
    lines: ArrayList<LineLayout>,
    relativeInsets: MultiRect,
    val lineHeight: Float,
    val rows: List<LineLayout>,
    val rowStyle: CanvasDrawer?,
) {
    /**
     * Fixed at 1000, whatever text or lines are passed.
     */
    private val maxWidth: Float = 1000f
    val insets: MultiRect = relativeInsets
}
