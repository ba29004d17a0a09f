/*
 * A text bubble that draws its own background: a rectangle with a downward triangle at the bottom,
 * filled with the themed tooltip colour before the text is drawn over it. attachToGroup adds it to
 * a host ViewGroup and detachFromGroup removes it and forgets the anchor. updatePosition takes a
 * point relative to anchorView's screen position, keeps the bubble inside the screen width and
 * moves the arrow tip by however far the bubble was shifted, so the tip still lands on the point.
 * updatePath rebuilds the outline whenever the size or that shift changes.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import io.vallazo.R
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class TooltipView(context: Context) : AppCompatTextView(context, null, 0), OperationHost {
    override var stateHandler: StateHandler = if (isInEditMode) StateHandler(context) else StateHandler.findInViewContext(context)
    /**
     * Horizontal distance in pixels from the bubble's centre to the arrow tip.
     */
    private var thumbOffsetX = 0f
    private val arrowPath = Path()
    private val density = context.resources.displayMetrics.density
    private var hostGroup: ViewGroup? = null
    var anchorView: View? = null
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = ThemeColorResolver.resolveColor(context, R.attr.imgly_tooltip_background_color)
    }
    private val anchorLocation = intArrayOf(0, 0)
    private val ownLocation = intArrayOf(0, 0)
    /**
     * screenMaxPos rewrites this one buffer on every read, so a caller that needs the values after
     * a later read must copy them.
     */
    private val screenMaxPosBuffer = intArrayOf(0, 0)

    init {
        setWillNotDraw(false)
        val horizontalPadding = (10 * density).roundToInt()
        val topPadding = (5 * density).roundToInt()
        // Bottom padding is the 5dp top padding plus the 10dp triangle height used in updatePath,
        // which keeps the text above the arrow.
        val bottomPadding = (15 * density).roundToInt()

        setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)

        setTextColor(ThemeColorResolver.resolveColor(context, R.attr.imgly_text_on_image_color))
    }

    private val screenMaxPos: IntArray
        get() {
            val metrics = context.resources.displayMetrics
            screenMaxPosBuffer[0] = metrics.widthPixels
            screenMaxPosBuffer[1] = metrics.heightPixels
            return screenMaxPosBuffer
        }

    companion object {
        const val DEFAULT_OFFSET = 0

        @JvmStatic
        fun attachToGroup(tooltipView: TooltipView, hostGroup: ViewGroup?) {
            tooltipView.setHangIn(hostGroup)
        }
    }

    private fun setHangIn(hostGroup: ViewGroup?) {
        // Leaving the old host first keeps the view from having two parents, which addView would
        // reject.
        this.hostGroup?.removeView(this)
        this.hostGroup = hostGroup
        hostGroup?.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun setOffsetThumbX(offsetThumbX: Float) {
        // The path is rebuilt only when the offset actually changes.
        if (offsetThumbX != thumbOffsetX) {
            thumbOffsetX = offsetThumbX
            updatePath()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The background is drawn before super so the text appears on top of it.
        canvas.drawPath(arrowPath, fillPaint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updatePath()
    }

    fun detachFromGroup() {
        setHangIn(null)
        anchorView = null
    }

    @Synchronized
    fun updatePath() {
        val triangleHeight = 10 * density

        val width = width.toFloat()
        val height = height.toFloat()

        val center = width / 2f + thumbOffsetX

        arrowPath.reset()

        arrowPath.moveTo(0f, 0f)
        arrowPath.lineTo(width, 0f)
        arrowPath.lineTo(width, height - triangleHeight)

        val triangleBaseSize = 20 * density
        val triangleBaseHalfSize = triangleBaseSize / 2f
        // Only the triangle's base corners are clamped to the view width; the tip at center is
        // not. With width 200, density 2 and no offset, the base runs from 80 to 120 and the tip
        // sits at (100, height).
        arrowPath.lineTo(MathUtils.clamp(center + triangleBaseHalfSize, 0f, width), height - triangleHeight)
        arrowPath.lineTo(center, height)
        arrowPath.lineTo(MathUtils.clamp(center - triangleBaseHalfSize, 0f, width), height - triangleHeight)

        arrowPath.lineTo(0f, height - triangleHeight)

        arrowPath.lineTo(0f, 0f)
        arrowPath.close()
    }

    fun updatePosition(itemXPosition: Float, itemYPosition: Float) {
        // When anchorView is null, anchorLocation keeps its last values, (0, 0) at first.
        anchorView?.getLocationOnScreen(anchorLocation)
        getLocationOnScreen(ownLocation)
        // The bubble centre may range from half its width past the screen's left edge to half its
        // width before the right edge, relative to the anchor. Screen 1080, width 200 and anchor
        // at 0 give [100, 980]; an item at 50 is clamped to 100 and the tip shifts by -50.
        val left = DEFAULT_OFFSET.toFloat() - anchorLocation[0] + width / 2f
        val right = screenMaxPos[0] - width / 2f - anchorLocation[0]
        val tooltipXPosition = MathUtils.clamp(itemXPosition, left, right)

        setOffsetThumbX(itemXPosition - tooltipXPosition)

        // Subtracting the view's own screen position from x cancels its current translation, so
        // the result maps anchor-relative points into the parent's coordinates.
        val offsetX = x - ownLocation[0] + anchorLocation[0]
        val offsetY = y - ownLocation[1] + anchorLocation[1]

        // Centres the bubble on the clamped x and puts its bottom edge, the arrow tip, at
        // itemYPosition.
        translationX = offsetX + tooltipXPosition - width / 2f
        translationY = offsetY + itemYPosition - height
    }

}
