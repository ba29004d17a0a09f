// Stands in for the img.ly editor's group of UI elements (handles and lines around a layer): its size, pivot and placement on screen, drawing and hit testing, and the shared counter the element ids come from.
package com.walletconnect

import android.graphics.Canvas
import kotlin.math.max
import ly.img.android.pesdk.utils.q

open class IdCounter {
    val uiDensity: Float = AppContext2.getAppResources().displayMetrics.density
    val density: Float
        get() = uiDensity

    val uiElements: MutableList<BaseUiElement> = ArrayList()
    val elements: MutableList<BaseUiElement>
        get() = uiElements

    var minWidth = 0f
    var minHeight = 0f

    /** Extra room around the frame (the spinner adds its rings' radius). */
    var measuredSize = 0f

    /** Where the centre sits in the frame, as fractions of its size. */
    val pivot = floatArrayOf(0.5f, 0.5f)

    var width = 0f
        private set
    var height = 0f
        private set
    var rotation = 0f
    private var centerX = 0f
    private var centerY = 0f
    private val baseTransformation: PooledTransformMatrix = PooledTransformMatrix.obtainAcquired()
    private val transformation: PooledTransformMatrix = PooledTransformMatrix.obtainAcquired()

    open fun totalWidth(): Float = width + measuredSize

    open fun totalHeight(): Float = height + measuredSize

    /** Places the elements for the given frame size. */
    open fun updateSize(width: Float, height: Float) {
    }

    open fun layout(width: Float, height: Float) {
        updateSize(width, height)
    }

    fun setSize(width: Float, height: Float) {
        this.width = max(width, minWidth)
        this.height = max(height, minHeight)
        layout(this.width, this.height)
    }

    /** The image-to-screen matrix the centre is given in. */
    fun setTransformation(matrix: PooledTransformMatrix) {
        baseTransformation.set(matrix)
    }

    fun setCenterX(x: Float) {
        centerX = x
    }

    fun setCenterY(y: Float) {
        centerY = y
    }

    /** Frame space to screen space: the centre mapped by the image matrix, then the rotation around it. */
    fun getTransformation(): PooledTransformMatrix {
        val center = floatArrayOf(centerX, centerY)
        baseTransformation.mapPoints(center)
        transformation.reset()
        transformation.postTranslate(-pivot[0] * width, -pivot[1] * height)
        transformation.postRotate(rotation)
        transformation.postTranslate(center[0], center[1])
        return transformation
    }

    fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(getTransformation())
        uiElements.sortedBy { it.zIndex }.forEach { it.draw(canvas) }
        canvas.restore()
    }

    /** The element nearest to a screen point within the touch radius, or null. */
    fun findElementAt(point: FloatArray): BaseUiElement? {
        val v = q.Y.o()
        q.Q(v, getTransformation())
        q.z(v, point[0], point[1], 0f, 12)
        var nearest: BaseUiElement? = null
        var nearestDistance = TOUCH_RADIUS * uiDensity
        for (element in uiElements) {
            val distance = element.distanceTo(v)
            if (distance <= nearestDistance) {
                nearest = element
                nearestDistance = distance
            }
        }
        v.a()
        return nearest
    }

    companion object {
        /** How far from an element a touch still takes it, in dp. */
        const val TOUCH_RADIUS = 24f

        /** The next free element id, shared by every group. */
        @JvmStatic
        var nextId: Int = 1

        @JvmStatic
        var counter: Int
            get() = nextId
            set(value) {
                nextId = value
            }
    }
}
