// Stands in for the img.ly editor's UI element: a handle, line or circle drawn over the image in its group's space and hit-tested by distance.
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.max
import kotlin.math.sqrt
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.utils.q

/** The element a layer's touch lands on (the same class). */
typealias TouchElement = BaseUiElement

open class BaseUiElement {
    /** The element's kind; the layers compare it with their handle ids. */
    var type: Int = 0
    var id: Int
        get() = type
        set(value) {
            type = value
        }
    var zIndex: Int
        get() = type
        set(value) {
            type = value
        }

    val uiDensity: Float = AppContext2.getAppResources().displayMetrics.density
    val paint = Paint().apply { isAntiAlias = true }
    var width = 0f
    var height = 0f
    var rotation = 0f
    private val positionValues = floatArrayOf(0f, 0f)
    private val pivotValues = floatArrayOf(0.5f, 0.5f)
    private val matrix: PooledTransformMatrix = PooledTransformMatrix.obtainAcquired()

    /** Drawn for an inverted layer (a text design cut out of its background). */
    var isInverted = false
    var useInvertedColors = false

    /** The colour drawn with while [useInvertedColors] is set; null for the element's own. */
    var invertColor: Int? = null

    // A circle element (the spinner's rings).
    var radius = 0f
    var isCircleElement = false
    var convertToDegree = false
    var startAngle = 0f
    private var circleWidth = 1f

    fun pivot(): FloatArray = pivotValues

    fun position(): FloatArray = positionValues

    fun getPosition(): FloatArray = positionValues

    fun setPositionX(x: Float) {
        positionValues[0] = x
    }

    fun setPositionY(y: Float) {
        positionValues[1] = y
    }

    open fun currentWidth(): Float = width

    open fun currentHeight(): Float = height

    open fun elementColor(): Int = paint.color

    private fun drawColor(): Int = invertColor?.takeIf { useInvertedColors } ?: elementColor()

    fun elementHeight(): Float = if (isCircleElement) 2f * radius * circleWidth else currentHeight()

    fun setCircleWidth(scale: Float) {
        circleWidth = scale
    }

    /** Places a circle element at the given top and sizes it from its radius and scale. */
    fun setValuesAccordingToCircleWidth(top: Float) {
        val diameter = 2f * radius * circleWidth
        width = diameter
        setPositionY(top + diameter / 2f)
    }

    /** Element space to group space: pivot to origin, rotate, move to the position. */
    fun transformation(): PooledTransformMatrix {
        matrix.reset()
        matrix.postTranslate(-pivotValues[0] * currentWidth(), -pivotValues[1] * currentHeight())
        matrix.postRotate(rotation)
        matrix.postTranslate(positionValues[0], positionValues[1])
        return matrix
    }

    /** The element's bounds in group space; the caller recycles it. */
    fun obtainRect(): MultiRect {
        val points = floatArrayOf(0f, 0f, currentWidth(), 0f, 0f, currentHeight(), currentWidth(), currentHeight())
        transformation().mapPoints(points)
        val rect = MultiRect.obtainEmpty()
        rect.set(
            minOf(points[0], points[2], points[4], points[6]),
            minOf(points[1], points[3], points[5], points[7]),
            maxOf(points[0], points[2], points[4], points[6]),
            maxOf(points[1], points[3], points[5], points[7])
        )
        return rect
    }

    fun draw(canvas: Canvas) {
        if (isCircleElement) {
            paint.color = drawColor()
            canvas.drawCircle(positionValues[0], positionValues[1], radius * circleWidth, paint)
            return
        }
        canvas.save()
        canvas.concat(transformation())
        onDraw(canvas)
        canvas.restore()
    }

    open fun onDraw(canvas: Canvas) {
        paint.color = drawColor()
        canvas.drawRect(0f, 0f, currentWidth(), currentHeight(), paint)
    }

    /** Distance from a point of group space (the vector's source) to the element; 0 inside it. */
    open fun distanceTo(vectorPos: q): Float {
        if (isCircleElement) {
            val dx = vectorPos.r() - positionValues[0]
            val dy = vectorPos.s() - positionValues[1]
            return max(sqrt(dx * dx + dy * dy) - radius * circleWidth, 0f)
        }
        val v = q.Y.o()
        q.Q(v, transformation())
        q.z(v, vectorPos.r(), vectorPos.s(), 0f, 12)
        val x = v.r()
        val y = v.s()
        v.a()
        val dx = max(max(-x, x - currentWidth()), 0f)
        val dy = max(max(-y, y - currentHeight()), 0f)
        return sqrt(dx * dx + dy * dy)
    }
}
