/*
 * Forces each line of spanned text to a fixed pixel height by rescaling the font metrics: the
 * descent grows by the height ratio and the ascent takes the rest. A zero or negative original
 * height is left alone, which avoids dividing by zero.
 */
package com.walletconnect

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

internal class FixedLineHeightSpan(private val lineHeight: Float) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeightV: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {

        val originalHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        if (originalHeight <= 0) {
            return
        }

        // Example: with ascent -8, descent 2 and lineHeight 15.2, the height becomes 16 and the
        // ratio 1.6, so the descent becomes 4 and the ascent -12.
        val newHeight = ceil(lineHeight.toDouble()).toInt()
        val ratio = newHeight * 1.0f / originalHeight
        fontMetricsInt.descent = ceil(fontMetricsInt.descent.toDouble() * ratio).toInt()
        fontMetricsInt.ascent = (fontMetricsInt.descent - newHeight)
    }

}
