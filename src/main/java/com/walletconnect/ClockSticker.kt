/*
 * Draws a round clock sticker whose hour and minute hands are frozen at the time the sticker is
 * constructed. The init block sets up three paints from the colour arguments (hands, fill and
 * outline) and snapshots the hour and minute. draw rotates two hand tips around the centre, joins
 * them through the centre in one path, and paints the fill, the outline and then the hands on a
 * 1024 by 1024 canvas.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import ly.img.android.pesdk.backend.model.ImageSize
import java.util.Calendar

open class ClockSticker(context: Context, color1: Int, color2: Int, color3: Int) : TextStickerDrawable(context) {

    private val outlinePaint = Paint()
    private val handPaint = Paint()
    private val fillPaint = Paint()
    /**
     * Calendar.HOUR is the 12-hour field, so this holds 0 to 11 and both noon and midnight read 0.
     */
    private val hour: Int
    private val minute: Int

    init {
        outlinePaint.isAntiAlias = true
        outlinePaint.color = color3
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.strokeWidth = OUTLINE_WIDTH
        fillPaint.isAntiAlias = true
        fillPaint.color = color2
        fillPaint.style = Paint.Style.FILL
        handPaint.isAntiAlias = true
        handPaint.color = color1
        handPaint.style = Paint.Style.STROKE
        handPaint.strokeWidth = LINE_WIDTH
        handPaint.strokeCap = Paint.Cap.ROUND
        handPaint.strokeJoin = Paint.Join.BEVEL
        val calendar = Calendar.getInstance()
        hour = calendar[Calendar.HOUR]
        minute = calendar[Calendar.MINUTE]
    }

    override fun calculateSize(): ImageSize {
        return ImageSize(1024, 1024, 0)
    }

    override fun draw(canvas: Canvas) {
        val hourPoint = floatArrayOf(CENTER_X, CENTER_Y - HOUR_LINE_LENGTH)
        val minutePoint = floatArrayOf(CENTER_X, CENTER_Y - MINUTE_LINE_LENGTH)
        var transformMatrix: PooledTransformMatrix
        transformMatrix = PooledTransformMatrix.obtain()
        // Each hand starts pointing straight up and is rotated clockwise about the centre; for
        // 3:15 the hour tip turns 360/12*3 = 90 degrees and the minute tip 360/60*15 = 90 degrees,
        // so both point right.
        transformMatrix.setRotate(360f / 12 * hour, CENTER_X, CENTER_Y)
        transformMatrix.mapPoints(hourPoint)
        transformMatrix.recycle()
        transformMatrix = PooledTransformMatrix.obtain()
        transformMatrix.setRotate(360f / 60 * minute, CENTER_X, CENTER_Y)
        transformMatrix.mapPoints(minutePoint)
        transformMatrix.recycle()
        val dialPath = Path()
        dialPath.moveTo(hourPoint[0], hourPoint[1])
        dialPath.lineTo(CENTER_X, CENTER_Y)
        dialPath.lineTo(minutePoint[0], minutePoint[1])
        // Fill is drawn before the outline so the stroke sits on top, and the hands come last so
        // neither circle covers them.
        canvas.drawCircle(CENTER_X, CENTER_Y, RADIUS, fillPaint)
        canvas.drawCircle(CENTER_X, CENTER_Y, RADIUS, outlinePaint)
        canvas.drawPath(dialPath, handPaint)
    }

    companion object {
        @Deprecated("")
        const val LINE_WIDTH = 60f
        @Deprecated("")
        const val HOUR_LINE_LENGTH = 265f
        @Deprecated("")
        const val MINUTE_LINE_LENGTH = 355f
        @Deprecated("")
        const val CENTER_X = 512f
        @Deprecated("")
        const val CENTER_Y = 512f
        @Deprecated("")
        const val RADIUS = 492f
        @Deprecated("")
        const val OUTLINE_WIDTH = 40f
    }
}
