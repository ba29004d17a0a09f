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

    /** The space between rows, relative to the width (the renderer's name for lineHeight). */
    val lineSpacing: Float
        get() = lineHeight

    /** The layout's scale against the 1000 unit wide space it is laid out in. */
    val scale: Float
        get() = maxWidth / 1000f
}
