package com.walletconnect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

/** Crops of a coach mark's snapshot: the part that shows through the shade. */
object BitmapCornerUtils {
    /** Keeps the circle centred at (coords[0], coords[1]) with the largest radius that fits. */
    @JvmStatic
    fun cropCircle(source: Bitmap, coords: IntArray): Bitmap {
        val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val radius = minOf(source.width, source.height) / 2f
        canvas.drawCircle(coords[0].toFloat(), coords[1].toFloat(), radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, 0f, 0f, paint)
        return out
    }

    /** Keeps the rectangle coords[0], coords[1] to coords[2], coords[3]. */
    @JvmStatic
    fun cropRect(source: Bitmap, coords: IntArray): Bitmap {
        val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawRect(RectF(Rect(coords[0], coords[1], coords[2], coords[3])), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, 0f, 0f, paint)
        return out
    }
}
