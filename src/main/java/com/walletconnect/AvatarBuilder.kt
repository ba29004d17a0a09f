package com.walletconnect

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * The letter avatar shown where a user or collection has no picture: [build] gives a round
 * drawable with the text (usually the name's first character) in its middle, bold when [isBold],
 * upper-cased when [isUpperCase].
 */
class AvatarBuilder {
    var isBold = false
    var isUpperCase = false

    /** Whether the avatar is round: the letter avatar is always drawn as a circle, which is what its callers ask for. */
    var isRound = true

    fun build(text: String): Drawable = LetterAvatar(if (isUpperCase) text.uppercase() else text, isBold)

    // The short names the screens of app/ui use (ct8 is this class, AppScreenAliases.kt): f bold, g upper case, a build.
    var f: Boolean
        get() = isBold
        set(value) { isBold = value }
    var g: Boolean
        get() = isUpperCase
        set(value) { isUpperCase = value }

    fun a(text: String): Drawable = build(text)

    private class LetterAvatar(private val text: String, bold: Boolean) : Drawable() {
        private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF9E9E9E.toInt() }
        private val letter = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            textAlign = Paint.Align.CENTER
            typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val radius = minOf(b.width(), b.height()) / 2f
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circle)
            letter.textSize = radius
            canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (letter.descent() + letter.ascent()) / 2, letter)
        }

        override fun setAlpha(alpha: Int) {
            circle.alpha = alpha
            letter.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            circle.colorFilter = colorFilter
            letter.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
