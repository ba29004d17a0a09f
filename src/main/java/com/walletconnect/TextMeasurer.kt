/*
 * Measures a text's width with a given paint and text direction, and caches both the boring-layout
 * metrics and the final width. The width comes from the boring metrics when they exist. Otherwise
 * it is the ceiling of the desired layout width. Half a pixel is added when letter spacing
 * applies.
 */
package com.walletconnect

import android.os.Build
import android.text.BoringLayout
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint

class TextMeasurer constructor(
    private val text: CharSequence,
    paint: StyledTextPaint,
    private val textDirection: Int,
) {
    private val paint: TextPaint = paint

    private var metrics: BoringLayout.Metrics? = null
    /**
     * A separate flag is needed because a null result is also a cached answer and must not trigger
     * a new computation.
     */
    private var metricsComputed: Boolean = false

    /**
     * NaN marks the width as not yet computed.
     */
    private var width: Float = Float.NaN
    private var desiredWidth: Float = Float.NaN

    fun getMetrics(): BoringLayout.Metrics? {
        if (!metricsComputed) {
            val textDirectionHeuristic = TextDirections.getTextDirectionHeuristic(textDirection)
            // Uses the API 33 helper on newer platforms and the compat helper below that.
            metrics =
                if (Build.VERSION.SDK_INT >= 33) BoringLayoutApi33.isBoring(
                    text,
                    paint,
                    textDirectionHeuristic
                ) else BoringLayoutCompat.isBoring(
                    text,
                    paint,
                    textDirectionHeuristic
                )
            metricsComputed = true
        }
        return metrics
    }

    fun getWidth(): Float {
        if (!width.isNaN()) {
            return width
        }
        // Example: with no boring metrics, a desired width of 10.2 becomes 11, or 11.5 once letter
        // spacing padding is added.
        var measured = getMetrics()?.width?.toFloat()
            ?: Math.ceil(
                Layout.getDesiredWidth(text, 0, text.length, paint).toDouble()
            ).toFloat()
        // Pad a non-zero width by half a pixel when letter spacing is in effect
        val needsPadding = measured != 0f &&
            ((text is Spanned &&
                (SpanUtils.hasSpan(text, LetterSpacingSpan::class.java) ||
                    SpanUtils.hasSpan(text, LetterSpacingEmSpan::class.java))) ||
                paint.letterSpacing != 0f)
        if (needsPadding) {
            measured += 0.5f
        }
        width = measured
        return measured
    }

}
