package com.walletconnect

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/** Builds the letter avatar shown where a profile has no picture: the text drawn centred in white. */
class AvatarBuilder {
    var isBold = false
    var isUpperCase = false

    fun build(text: String): Drawable {
        val shown = if (isUpperCase) text.uppercase() else text
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        return object : Drawable() {
            override fun draw(canvas: Canvas) {
                val r = bounds
                paint.textSize = r.height() / 2f
                canvas.drawText(shown, r.exactCenterX(), r.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint)
            }
            override fun setAlpha(alpha: Int) { paint.alpha = alpha }
            override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
            @Deprecated("Deprecated in Java")
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
        }
    }
}
