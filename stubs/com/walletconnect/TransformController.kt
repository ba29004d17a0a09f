// Stands in for the img.ly editor's snapping of a sprite being moved and turned: its centre and edges snap to the visible area's centre and inset lines, its angle to the given steps, and the lines snapped to are drawn as guides.
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.abs
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.q

/**
 * @param rotationThreshold how near (degrees) an angle must come to a step to snap to it
 * @param insetLeft,insetRight,insetTop,insetBottom the inset guide lines, as fractions of the visible area
 * @param snapToCenterX,snapToCenterY whether the centre snaps to the area's centre lines
 * @param rotationSteps the angles that rotation snaps to
 */
class TransformController(
    val rotationThreshold: Float,
    val insetLeft: Float,
    val insetRight: Float,
    val insetTop: Float,
    val insetBottom: Float,
    val snapToCenterX: Boolean,
    val snapToCenterY: Boolean,
    val rotationSteps: FloatArray,
    val stateHandler: StateHandler
) {
    private val density = AppContext2.getAppResources().displayMetrics.density

    /** How near (pixels) a position must come to a guide to snap to it. */
    private val snapDistance = SNAP_DISTANCE_DP * density

    private var guideX: Float? = null
    private var guideY: Float? = null
    private var snappedAngle: Float? = null

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = GUIDE_COLOR
        isAntiAlias = true
    }

    /** The guides a centre x can snap to, each with the offset from the centre it applies to. */
    private fun xGuides(area: MultiRect, sprite: MultiRect): List<Pair<Float, Float>> {
        val half = sprite.width() / 2f
        val list = ArrayList<Pair<Float, Float>>(3)
        if (snapToCenterX) list.add(area.centerX() to 0f)
        list.add(area.left + area.width() * insetLeft to -half)
        list.add(area.right - area.width() * insetRight to half)
        return list
    }

    private fun yGuides(area: MultiRect, sprite: MultiRect): List<Pair<Float, Float>> {
        val half = sprite.height() / 2f
        val list = ArrayList<Pair<Float, Float>>(3)
        if (snapToCenterY) list.add(area.centerY() to 0f)
        list.add(area.top + area.height() * insetTop to -half)
        list.add(area.bottom - area.height() * insetBottom to half)
        return list
    }

    private fun snap(value: Float, guides: List<Pair<Float, Float>>, set: (Float?) -> Unit): Float {
        for ((line, offset) in guides) {
            if (abs(value + offset - line) <= snapDistance) {
                set(line)
                return line - offset
            }
        }
        set(null)
        return value
    }

    fun snapX(x: Float, area: MultiRect, sprite: MultiRect): Float = snap(x, xGuides(area, sprite)) { guideX = it }

    fun snapY(y: Float, area: MultiRect, sprite: MultiRect): Float = snap(y, yGuides(area, sprite)) { guideY = it }

    /** The start of a gesture snaps like any move. */
    fun initialSnapX(x: Float, area: MultiRect, sprite: MultiRect): Float = snapX(x, area, sprite)

    fun initialSnapY(y: Float, area: MultiRect, sprite: MultiRect): Float = snapY(y, area, sprite)

    fun initialSnapRotation(angle: Float, touchAngle: Float): Float = snapRotation(angle, touchAngle, true)

    /**
     * Snaps [angle] to the nearest step within the threshold; [enabled] false (one finger moving
     * the sprite) leaves it unchanged.
     */
    fun snapRotation(angle: Float, touchAngle: Float, enabled: Boolean): Float {
        snappedAngle = null
        if (!enabled) return angle
        val normalized = ((angle % 360f) + 360f) % 360f
        for (step in rotationSteps) {
            if (abs(normalized - step) <= rotationThreshold) {
                snappedAngle = step
                return angle - normalized + step
            }
        }
        return angle
    }

    fun reset() {
        guideX = null
        guideY = null
        snappedAngle = null
    }

    /** Draws the guide lines snapped to, across the visible area. */
    fun drawGuides(canvas: Canvas, sprite: q, spriteRect: MultiRect, rotatedRect: MultiRect, area: MultiRect) {
        guideX?.let { canvas.drawLine(it, area.top, it, area.bottom, paint) }
        guideY?.let { canvas.drawLine(area.left, it, area.right, it, paint) }
    }

    companion object {
        const val SNAP_DISTANCE_DP = 8f
        const val GUIDE_COLOR = 0x99FFFFFF.toInt()
    }
}
