// Stands in for part of img.ly's editor SDK, written from its callers (TextDesignRowMultiline): lays a text out in lines of a given width with a paint, and measures the block it takes.
package com.walletconnect

import android.graphics.Paint
import android.text.TextPaint
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import kotlin.math.ceil
import kotlin.math.max

class TextInBoundsDrawer {
    /** Whether a line may break inside a word; otherwise only at spaces. */
    @JvmField
    var breakAnywhere = false

    /** Whether the text's width follows the text when [update] runs. */
    @JvmField
    var autoScale = false

    @JvmField
    var text: String = ""

    @JvmField
    var paint: TextPaint = TextPaint()

    /** The paint's font metrics, cached; null until read again after a paint change. */
    @JvmField
    var fontMetrics: Paint.FontMetrics? = null

    /** The width the lines are broken at. */
    @JvmField
    var layoutWidth: Int = 0

    /** The line height as a factor of the font's height. */
    @JvmField
    var lineSpacing: Float = 1f

    /**
     * The start and end of each line in [text]; a start of -1 marks the end of the used ranges.
     */
    var lineRanges: Array<IntArray> = emptyArray()
        private set

    private var lineCount = 0

    /** The width of the text on one line. */
    fun measureWidth(): Int = ceil(paint.measureText(text).toDouble()).toInt()

    /** Lays the text out again; with [autoScale] (or no width yet) at the width of one line. */
    fun update(force: Boolean) {
        fontMetrics = paint.fontMetrics
        if (force && (autoScale || layoutWidth <= 0)) {
            layoutWidth = measureWidth()
        }
        layout()
    }

    /** Breaks the text into lines of at most [layoutWidth]. */
    fun layout() {
        val ranges = ArrayList<IntArray>()
        val width = max(layoutWidth, 1).toFloat()
        var start = 0
        val length = text.length
        while (start < length) {
            val newline = text.indexOf('\n', start).let { if (it < 0) length else it }
            var count = paint.breakText(text, start, newline, true, width, null)
            if (count <= 0) count = 1
            var end = start + count
            if (end < newline && !breakAnywhere) {
                val space = text.lastIndexOf(' ', end - 1)
                if (space > start) end = space + 1
            }
            if (end >= newline && newline < length) end = newline + 1
            ranges.add(intArrayOf(start, end))
            start = end
        }
        lineCount = ranges.size
        ranges.add(intArrayOf(-1, -1))
        lineRanges = ranges.toTypedArray()
    }

    /** Sets [rect] to the block the laid out text takes, from 0,0. */
    fun getRectBounds(rect: MultiRect) {
        val metrics = fontMetrics ?: paint.fontMetrics.also { fontMetrics = it }
        val lineHeight = (metrics.bottom - metrics.top) * lineSpacing
        rect.set(0f, 0f, max(layoutWidth, 1).toFloat(), max(lineCount, 1) * lineHeight)
    }
}
