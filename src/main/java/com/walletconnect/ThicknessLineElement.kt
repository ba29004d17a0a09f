/*
 * Draws a stroked straight line of fixed thickness and measures how far a point is from it.
 * setLineGeometry turns two end points into a position, width and rotation, with the pivot and
 * vertical offset chosen by a ThicknessDirection. onDraw draws along the local x axis from 0 to
 * the current width, and distanceTo tests points in that same local frame.
 */
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import ly.img.android.pesdk.ui.layer.LineUIElement.ThicknessDirection
import ly.img.android.pesdk.utils.q

class ThicknessLineElement(color: Int, scale: Float) : BaseUiElement() {

    val lineColor: Int
    val strokeColor: Int

    init {
        strokeColor = color
        lineColor = color
        pivot().apply {
            this[0] = 0f
            this[1] = 0f
        }
        // Height and stroke width are both uiDensity × scale, e.g. 6 px at density 3 and scale 2.
        height = uiDensity * scale
        paint.apply {
            this.color = color
            style = Paint.Style.STROKE
            this.strokeWidth = uiDensity * scale
        }
    }

    override fun elementColor(): Int {
        return strokeColor
    }

    override fun currentWidth(): Float {
        return super.currentWidth()
    }

    override fun onDraw(canvas: Canvas) {
        paint.apply {
            color = lineColor
        }
        canvas.drawLine(0f, 0f, super.currentWidth(), 0f, paint)
    }

    override fun distanceTo(vectorPos: q): Float {
        val v = q.Y.o().apply {
            q.Q(this, transformation())
            q.z(this, vectorPos.r(), vectorPos.s(), 0f, 12)
        }
        // Short lines get a wider touch band: at density 3 and width 40, extend is 20, so local x
        // from −20 to 60 counts. Outside that band the result is Float.MAX_VALUE.
        val extend = max(uiDensity * 20f - super.currentWidth(), 0f)
        val xpos = super.currentWidth() + extend >= v.r() && -extend <= v.r()
        val distance = if (xpos) {
            // Zero inside the thickness, otherwise the gap beyond it: with height 6, y 5 gives 0
            // and y 10 gives 4.
            max(abs(currentHeight() / 2f - v.s()) - currentHeight() / 2f, 0f)
        } else {
            Float.MAX_VALUE
        }
        v.a()
        return distance
    }

    fun setLineGeometry(x1: Float,
                        y1: Float,
                        x2: Float,
                        y2: Float,
                        type: ThicknessDirection) {
        setPositionX(x1)


        setPositionY(
                when (type) {
                    ThicknessDirection.TOP -> 0f
                    ThicknessDirection.CENTER -> currentHeight() / 2f
                    ThicknessDirection.BOTTOM -> currentHeight()
                } + y1
        )

        pivot()[1] = when (type) {
            ThicknessDirection.TOP -> 0f
            ThicknessDirection.CENTER -> 0.5f
            ThicknessDirection.BOTTOM -> 1f
        }

        width = SnapMath.distance(x1, y1, x2, y2)
        // Adding 180 turns the angle from p2 to p1 into the direction from p1 to p2: (0,0) to
        // (0,10) gives −90 + 180 = 90.
        rotation = 180f + Math.toDegrees(atan2((y1 - y2).toDouble(), (x1 - x2).toDouble())).toFloat()
    }

    /** [setLineGeometry] under the name the handle layers call. */
    fun setLine(x1: Float, y1: Float, x2: Float, y2: Float, type: ThicknessDirection) =
        setLineGeometry(x1, y1, x2, y2, type)
}
