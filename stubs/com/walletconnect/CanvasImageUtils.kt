// Stands in for part of img.ly's editor SDK, written from its callers (the text design backgrounds): tinting a paint and drawing an image source into a rect of a canvas.
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode
import kotlin.math.max
import kotlin.math.min

object k1c {

    /** Tints what [paint] draws with [tintColor] (keeps the image's alpha); 0 takes the tint off. */
    @JvmStatic
    fun p(paint: Paint, tintColor: Int) {
        paint.colorFilter = if (tintColor == 0) null else PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Draws [source] into [rect]: FIT scales it to lie wholly inside the rect, CENTER scales it to
     * cover the rect and clips what lies outside; both keep the image's aspect and center it.
     */
    @JvmStatic
    fun g(canvas: Canvas, source: ImageSource, rect: RectF, paint: Paint, mode: ImageDrawMode) {
        if (rect.width() <= 0f || rect.height() <= 0f) return
        val bitmap = source.bitmap ?: return
        if (bitmap.width <= 0 || bitmap.height <= 0) return
        val scaleX = rect.width() / bitmap.width
        val scaleY = rect.height() / bitmap.height
        val scale = if (mode == ImageDrawMode.FIT) min(scaleX, scaleY) else max(scaleX, scaleY)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        val dst = RectF(rect.centerX() - w / 2, rect.centerY() - h / 2, rect.centerX() + w / 2, rect.centerY() + h / 2)
        canvas.save()
        canvas.clipRect(rect)
        canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), dst, paint)
        canvas.restore()
    }

}
