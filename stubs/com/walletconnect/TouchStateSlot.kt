// Stands in for the img.ly editor's gesture tracker of touch events: it keeps where a gesture's pointers started and gives how far it moved, turned and scaled since.
package com.walletconnect

import kotlin.math.atan2
import kotlin.math.hypot

class TouchStateSlot {
    /** Whether the gesture started with one pointer. */
    @JvmField
    var singlePointer = true

    /** Where each pointer started, in the events' space. */
    @JvmField
    var pointerSlots: Array<FloatArray> = arrayOf(FloatArray(2))

    private var started = false
    private var fixedCenter: FloatArray? = null

    fun setFixedCenter(x: Float, y: Float) {
        fixedCenter = floatArrayOf(x, y)
    }

    private fun points(event: PooledTouchEvent): Array<FloatArray> {
        val motion = event.motionEvent
        return Array(motion.pointerCount) { i ->
            floatArrayOf(motion.getX(i), motion.getY(i)).also { event.transformMatrix?.mapPoints(it) }
        }
    }

    /** The change of the event's gesture since it started; the first event of a gesture starts it. */
    fun acquire(event: PooledTouchEvent): TransformDiff {
        val current = points(event)
        if (!started || current.size != pointerSlots.size) {
            pointerSlots = Array(current.size) { current[it].copyOf() }
            singlePointer = current.size == 1
            started = true
        }
        TouchStateSlot.currentEvent = event
        val diff = TransformDiff.obtain()
        val start = pointerSlots
        val startX = start.map { it[0] }.average().toFloat()
        val startY = start.map { it[1] }.average().toFloat()
        val currentX = current.map { it[0] }.average().toFloat()
        val currentY = current.map { it[1] }.average().toFloat()
        val center = fixedCenter
        diff.startX = startX
        diff.startY = startY
        diff.currentX = currentX
        diff.currentY = currentY
        diff.xDiff = currentX - startX
        diff.yDiff = currentY - startY
        diff.totalDistance = hypot(diff.xDiff, diff.yDiff)
        // Angle and distance: between the first two pointers, or from the fixed centre to the one pointer.
        val from0: FloatArray
        val to0: FloatArray
        val from1: FloatArray
        val to1: FloatArray
        when {
            current.size >= 2 -> {
                from0 = start[0]; to0 = start[1]; from1 = current[0]; to1 = current[1]
            }
            center != null -> {
                from0 = center; to0 = start[0]; from1 = center; to1 = current[0]
            }
            else -> {
                diff.distanceDiff = diff.totalDistance
                return diff
            }
        }
        val startDistance = hypot(to0[0] - from0[0], to0[1] - from0[1])
        val currentDistance = hypot(to1[0] - from1[0], to1[1] - from1[1])
        diff.startAngle = Math.toDegrees(atan2((to0[1] - from0[1]).toDouble(), (to0[0] - from0[0]).toDouble())).toFloat()
        val currentAngle = Math.toDegrees(atan2((to1[1] - from1[1]).toDouble(), (to1[0] - from1[0]).toDouble())).toFloat()
        var angleDiff = currentAngle - diff.startAngle
        if (angleDiff > 180f) angleDiff -= 360f
        if (angleDiff < -180f) angleDiff += 360f
        diff.angleDiff = angleDiff
        diff.distanceDiff = currentDistance - startDistance
        diff.startScale = 1f
        diff.scale = if (startDistance > 0f) currentDistance / startDistance else 1f
        return diff
    }

    /** Ends the gesture: the next event starts a new one. */
    fun release(event: PooledTouchEvent) {
        started = false
        fixedCenter = null
    }

    companion object {
        /** The last event a transformed or screen gesture was read from. */
        @JvmField
        var currentEvent: PooledTouchEvent? = null

        @JvmField
        var currentScreenEvent: PooledTouchEvent? = null
    }
}
