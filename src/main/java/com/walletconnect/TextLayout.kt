package com.walletconnect

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.Words

class TextLayout(
    text: String,
    lines: ArrayList<Words>,
    relativeInsets: MultiRect,
    val lineHeight: Float,
    val rows: List<TextLine>,
    val rowStyle: CanvasDrawer?,
) {
    /**
     * Fixed at 1000, whatever text or lines are passed.
     */
    private val maxWidth: Float = 1000f
    val insets: MultiRect = relativeInsets
}
