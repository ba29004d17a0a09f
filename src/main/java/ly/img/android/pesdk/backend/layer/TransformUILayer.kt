/*
 * Draws the crop overlay on the UI canvas and turns touch gestures into changes of the crop rect
 * in TransformSettings. A press records the gesture state: the corner or edge nearest the finger,
 * within 40 dp, as activeEdge, an anchor point, startRect and a snapshot of the transformation in
 * matrix. Later moves either drag that edge, kept inside imageRect in image space, or pan and zoom
 * from startRect. Lifting the finger hands the crop rect to the show state with animation. Moves
 * rely on the state written by the press, so a press must come first.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import ly.img.android.pesdk.backend.layer.base.GlLayer
import com.walletconnect.PooledTouchEvent
import com.walletconnect.PooledTransformMatrix
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.constant.RectEdge
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.`StateObservable$StateUnboundedException` as StateUnboundedException
import kotlin.math.floor
import kotlin.math.sqrt

class TransformUILayer(stateHandler: StateHandler) : GlLayer(stateHandler) {

    @JvmField
    var imageRect: Rect? = null
    /**
     * Anchor of the current gesture in screen coordinates: the grabbed edge's position, or the
     * crop center for pan and zoom.
     */
    var anchorX: Float = 0.0f
    var anchorY: Float = 0.0f
    /**
     * Taken from the pool once. At each press it is set to the current transformation, and every
     * move of that gesture maps through this snapshot rather than the live transformation.
     */
    val matrix: PooledTransformMatrix = PooledTransformMatrix.obtainAcquired()
    val transformSettings: TransformSettings = getStateHandler().getStateModel(TransformSettings::class.java)

    var scale: Float = 1.0f
    val cropOffset = floatArrayOf(0.0f, 0.0f)
    /**
     * Filled from the crop rect at press time and fed back into the crop rect on each pan or zoom
     * move.
     */
    val startRect: MultiRect = MultiRect.createPersistent()
    /**
     * Null means the move is a pan or zoom rather than an edge drag.
     */
    var activeEdge: RectEdge? = null
    var firstDraw: Boolean = true

    /**
     * Work rect for an edge drag; it is filled from the on-screen crop before each move.
     */
    val transformRect: MultiRect = MultiRect.createPersistent()

    val cornerPath: Path = Path()
    val paint: Paint = Paint().apply { isAntiAlias = true }
    val borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0x66ffffff
        style = Paint.Style.STROKE
        strokeWidth = uiDensity
    }
    val clearPaint: Paint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    enum class SIDE {
        TOP {
            // Each constant tests one coordinate of p[0..1] against one side of rect and clamps
            // only that coordinate. rect must not be null, or the !! throws.
            override fun isOverLimit(p: FloatArray, rect: Rect?): Boolean = p[1] < rect!!.top
            override fun setLimit(p: FloatArray, rect: Rect?) {
                p[1] = rect!!.top.toFloat()
            }
        },
        RIGHT {
            override fun isOverLimit(p: FloatArray, rect: Rect?): Boolean = p[0] > rect!!.right
            override fun setLimit(p: FloatArray, rect: Rect?) {
                p[0] = rect!!.right.toFloat()
            }
        },
        BOTTOM {
            override fun isOverLimit(p: FloatArray, rect: Rect?): Boolean = p[1] > rect!!.bottom
            override fun setLimit(p: FloatArray, rect: Rect?) {
                p[1] = rect!!.bottom.toFloat()
            }
        },
        LEFT {
            override fun isOverLimit(p: FloatArray, rect: Rect?): Boolean = p[0] < rect!!.left
            override fun setLimit(p: FloatArray, rect: Rect?) {
                p[0] = rect!!.left.toFloat()
            }
        };

        abstract fun isOverLimit(p: FloatArray, rect: Rect?): Boolean
        abstract fun setLimit(p: FloatArray, rect: Rect?)
    }

    override fun onAttachedToUI(stateHandler: StateHandler) = super.onAttachedToUI(stateHandler)
    override fun onDetachedFromUI(stateHandler: StateHandler) = super.onDetachedFromUI(stateHandler)

    override fun onActivated() {
        super.onActivated()
        // The crop rect is animated to the show state on activation; onDeactivated first
        // dispatches CROP_RECT and then does the same.
        applyCropRect(true, true)
        postInvalidateUi()
    }

    override fun onDeactivated() {
        super.onDeactivated()
        transformSettings.dispatchEvent("TransformSettings.CROP_RECT", false)
        applyCropRect(false, true)
        postInvalidateUi()
    }

    override fun doRespondOnClick(event: PooledTouchEvent) = false

    /** The crop overlay is drawn on the UI canvas: there is no GL state to set up. */
    override fun glSetup(): Boolean = true
    override fun isRelativeToCrop() = false

    // The first call applies the crop without animation.
    fun refreshCropRect() {
        // Later calls animate only while the layer is enabled; a disabled layer applies without
        // animation. firstDraw is set to false on every non-animated call.
        if (!firstDraw && isEnabled) {
            applyCropRect(isEnabled, true)
        } else {
            firstDraw = false
            applyCropRect(isEnabled, false)
        }
        postInvalidateUi()
    }

    fun applyCropRect(enabled: Boolean, animated: Boolean) {
        if (imageRect?.width()?.toFloat() ?: 0.0f <= 0.0f || imageRect?.height()?.toFloat() ?: 0.0f <= 0.0f) return
        // A zero-size stage skips the update, so nothing reaches the show state before the stage
        // has a size.
        if (stageRect.width() <= 0 || stageRect.height() <= 0) return

        cropOffset[0] = 0.0f
        cropOffset[1] = 0.0f

        val settings = transformSettings
        val crop = settings.getCropRect()
        try {
            // Runs only while the show state is bound; when it is not, the exception is swallowed
            // and the CROP_RECT event is still dispatched.
            getShowState().v(crop, getShowState().A(), animated)
        } catch (ignored: StateUnboundedException) {}
        crop.recycle()
        settings.dispatchEvent("TransformSettings.CROP_RECT", false)
    }

    /**
     * Maps the settings' crop rect through the given matrix into screen space. The result comes
     * from the pool, and every caller recycles it.
     */
    fun buildCropRect(matrix: PooledTransformMatrix): MultiRect {
        val result = MultiRect.obtainEmpty()
        val settings = transformSettings
        settings.transformCropRect(result, matrix)
        if (settings.e0()) {
            result.O(settings.getEffectiveAspectRatio().toDouble())
            settings.getEffectiveAspectRatio().toDouble().let {
                result.O(it)
                result.k = it
            }
            result.V(null)
        }
        // Uses the same 40 dp as the grab distance in onMotionEvent.
        result.c = 40.0f * uiDensity
        result.d = true
        result.V(null)
        return result
    }

    override fun onMotionEvent(touchEvent: PooledTouchEvent) {
        val host = touchEvent.parent
        val enabled = isEnabled
        if (!enabled) return

        val settings = transformSettings
        // Taken before the branches and recycled at the end of every branch.
        val cropRect = settings.getCropRect()

        if (touchEvent.isActionUp()) {
            val scaledRect = settings.getCropRect()
            try {
                // On lift, the crop rect is handed to the show state with animation.
                getShowState().v(scaledRect, getShowState().A(), true)
            } catch (ignored: StateUnboundedException) {}
            scaledRect.recycle()
        } else {
            if (touchEvent.isReleased) {
                // The transformation is snapshotted here, and the moves of this gesture map
                // through this snapshot.
                matrix.set(transformation)
                val currentCrop = buildCropRect(matrix)
                var edge: RectEdge? = null
                // Only one pointer can grab an edge; with more pointers activeEdge stays null and
                // the gesture pans and zooms.
                if (touchEvent.getPointerCount() == 1) {
                    val point = host.getMappedPoint()
                    // The threshold shrinks to each closer distance, so the nearest edge wins.
                    // With distances 30 dp and then 10 dp the second edge is chosen; an edge 45 dp
                    // away never matches. On a tie the edge listed first in EDGES stays chosen.
                    var threshold = 40.0f * uiDensity
                    for (rectEdge in RectEdge.EDGES) {
                        val pos = rectEdge.getPos(currentCrop)
                        val dist = sqrt(((point[0] - pos[0]) * (point[0] - pos[0]) + (point[1] - pos[1]) * (point[1] - pos[1])).toDouble()).toFloat()
                        if (dist < threshold) {
                            threshold = dist
                            edge = rectEdge
                        }
                    }
                }
                activeEdge = edge
                if (edge != null) {
                    val pos = edge.getPos(currentCrop)
                    anchorX = pos[0]
                    anchorY = pos[1]
                    // The show state's scale at press time is kept and passed back to the show
                    // state on each move of the drag.
                    scale = getShowState().H
                    matrix.set(transformation)
                    startRect.N(cropRect)
                } else {
                    anchorX = cropRect.centerX()
                    anchorY = cropRect.centerY()
                    startRect.N(cropRect)
                }
                currentCrop.recycle()
            } else {
                val currentCrop = buildCropRect(matrix)
                val edge = activeEdge
                if (edge != null) {
                    val touchState = host.getTouchState()
                    // The finger position is the press anchor plus the accumulated offset: an
                    // anchor at (100, 200) with a diff of (15, −5) gives (115, 195).
                    val dx = anchorX + touchState.xDiff
                    val dy = anchorY + touchState.yDiff
                    touchState.recycle()
                    val hasFixedAspect = settings.e0()
                    transformRect.N(currentCrop)
                    var changed: Boolean
                    // In this branch the finger is mapped into image space once for each side.
                    // Where it lies past a side of imageRect, the edge position is moved onto that
                    // side and mapped back to screen space. When no side needs a limit, the edge
                    // simply follows the finger.
                    if (hasFixedAspect) {
                        changed = false
                        val inverse = matrix.copyInverse()
                        val pts = FloatArray(4)
                        for (side in SIDE.entries) {
                            pts[0] = dx
                            pts[1] = dy
                            inverse.mapPoints(pts)
                            if (side.isOverLimit(pts, imageRect)) {
                                val edgePos = edge.getPos(transformRect)
                                val opposite = edge.opposite().getPos(transformRect)
                                pts[0] = edgePos[0]
                                pts[1] = edgePos[1]
                                pts[2] = opposite[0]
                                pts[3] = opposite[1]
                                inverse.mapPoints(pts)
                                side.setLimit(pts, imageRect)
                                // A non-finite result, such as from an inverse that cannot be
                                // used, is skipped and does not count as a change.
                                if (isFinite(pts[0]) && isFinite(pts[1])) {
                                    matrix.mapPoints(pts)
                                    transformRect.R(pts[0], pts[1], edge)
                                    changed = true
                                }
                            }
                        }
                        if (!changed) {
                            transformRect.R(dx, dy, edge)
                        }
                        inverse.recycle()
                    } else {
                        // Here the edge first follows the finger. Then the horizontal neighbor,
                        // the vertical neighbor and finally the grabbed edge itself are each
                        // clamped to imageRect, and the results are ORed together.
                        transformRect.R(dx, dy, edge)
                        changed = clampToLimits(matrix, edge.horizontalNeighborEdge(), edge.horizontalNeighborEdge().verticalNeighborEdge(), transformRect)
                        changed = changed or clampToLimits(matrix, edge.verticalNeighborEdge(), edge.verticalNeighborEdge().horizontalNeighborEdge(), transformRect)
                        changed = changed or clampToLimits(matrix, edge, edge.opposite(), transformRect)
                    }
                    val finalPos = edge.getPos(transformRect)
                    // A non-finite edge position leaves currentCrop unchanged and resets changed.
                    if (isFinite(finalPos[0]) && isFinite(finalPos[1])) {
                        currentCrop.R(finalPos[0], finalPos[1], edge)
                    } else {
                        changed = false
                    }
                    val rectF = settings.Q1
                    rectF.set(currentCrop)
                    // The new screen crop is mapped back into image space through the press-time
                    // snapshot before it is written to the settings.
                    val inverse2 = matrix.copyInverse()
                    inverse2.mapRectAroundCenter(rectF)
                    inverse2.recycle()
                    val lock = settings.U1
                    // The read lock is released in finally, so an exception in the update cannot
                    // leave it held.
                    lock.readLock().lock()
                    try {
                        settings.a0().e(settings.g0(), rectF)
                    } finally {
                        lock.readLock().unlock()
                    }
                    settings.x0(settings.a0())
                    // The show state is updated unless settings.e0() is true and nothing was
                    // clamped. The edge point is mapped from screen space into image space and
                    // then through a fresh transformation from the settings.
                    if (!settings.e0() || changed) {
                        val center = edge.getPos(currentCrop)
                        val inverse3 = matrix.copyInverse()
                        inverse3.mapPoints(center)
                        inverse3.recycle()
                        val transformation = settings.createTransformation()
                        transformation.mapPoints(center)
                        transformation.recycle()
                        getShowState().M(scale, center, floatArrayOf(dx, dy))
                    }
                } else {
                    val touchState = touchEvent.getTouchState()
                    // Each move starts again from startRect, so the steps do not add up. The touch
                    // scale is inverted, so a pinch scale of 2 passes 0.5. The point passed is the
                    // anchor minus the offset: an anchor at (300, 400) with a diff of (20, 0)
                    // gives (280, 400).
                    cropRect.N(startRect)
                    cropRect.L(1.0f / touchState.scale)
                    cropRect.Q(anchorX - touchState.xDiff, anchorY - touchState.yDiff)
                    touchState.recycle()
                    settings.setCropRect(cropRect)
                    val crop3 = settings.getCropRect()
                    try {
                        // During pan and zoom the show state is updated without animation on every
                        // move.
                        getShowState().v(crop3, getShowState().A(), false)
                    } catch (ignored: StateUnboundedException) {}
                    crop3.recycle()
                }
                currentCrop.recycle()
            }
        }
        cropRect.recycle()
        postInvalidateUi()
    }

    /**
     * For each side, the parent and corner positions are read again from rect, because an earlier
     * side may already have moved rect. The parent point is mapped into image space, clamped to
     * imageRect and mapped back onto parent. Returns true if any side clamped. rect must not be
     * null.
     */
    fun clampToLimits(matrix: PooledTransformMatrix, parent: RectEdge, corner: RectEdge, rect: MultiRect?): Boolean {
        val inverse = matrix.copyInverse()
        val pts = FloatArray(4)
        var changed = false
        for (side in SIDE.entries) {
            val parentPos = parent.getPos(rect!!)
            val cornerPos = corner.getPos(rect)
            pts[0] = parentPos[0]
            pts[1] = parentPos[1]
            pts[2] = cornerPos[0]
            pts[3] = cornerPos[1]
            inverse.mapPoints(pts)
            if (side.isOverLimit(pts, imageRect)) {
                side.setLimit(pts, imageRect)
                if (isFinite(pts[0]) && isFinite(pts[1])) {
                    matrix.mapPoints(pts)
                    rect.R(pts[0], pts[1], parent)
                    changed = true
                }
            }
        }
        inverse.recycle()
        return changed
    }

    // True unless the value is NaN or infinite.
    fun isFinite(value: Float): Boolean = value == value && Math.abs(value) <= Float.MAX_VALUE

    override fun onDrawUI(canvas: Canvas) {
        if (!isEnabled) return

        val showState = getShowState()
        // The image border is drawn in image coordinates by concatenating the transformation; save
        // and restore bring the canvas back to screen coordinates. imageRect must be set when
        // either flag is on.
        val hasTransparentBg = showState.L || showState.M
        val transform = transformation
        if (hasTransparentBg) {
            canvas.save()
            canvas.concat(transform)
            canvas.drawRect(imageRect!!, borderPaint)
            canvas.restore()
        }

        val cropRect = buildCropRect(transform)
        if (transformSettings.V().s) {
            // Radius = floor((width − 2 dp) / 2): a crop 300 px wide at density 2 gives floor(296
            // / 2) = 148. The whole canvas is dimmed, and the CLEAR xfermode cuts the circle back
            // out.
            val radius = floor(((cropRect.width() - 2.0f * uiDensity) / 2.0f).toDouble()).toFloat()
            canvas.drawColor(Color.parseColor("#99000000"))
            canvas.drawCircle(cropRect.centerX(), cropRect.centerY(), radius, clearPaint)
        }

        // One Paint is shared by fills, lines and corners, and drawCorner changes it. So each use
        // sets color, style and stroke width again before drawing.
        val fillPaint = paint
        fillPaint.color = 0xaa000000.toInt()
        fillPaint.style = Paint.Style.FILL

        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()
        // The strips dim the area outside the crop without overlap: full-width strips above and
        // below, and left and right strips between top and bottom.
        canvas.drawRect(0.0f, 0.0f, width, cropRect.top, fillPaint)
        canvas.drawRect(0.0f, cropRect.top, cropRect.left, cropRect.bottom, fillPaint)
        canvas.drawRect(cropRect.right, cropRect.top, width, cropRect.bottom, fillPaint)
        canvas.drawRect(0.0f, cropRect.bottom, width, height, fillPaint)

        drawCorner(canvas, cropRect, RectEdge.TOP_LEFT)
        drawCorner(canvas, cropRect, RectEdge.TOP_RIGHT)
        drawCorner(canvas, cropRect, RectEdge.BOTTOM_RIGHT)
        drawCorner(canvas, cropRect, RectEdge.BOTTOM_LEFT)

        val linePaint = paint
        linePaint.color = 0x99ffffff.toInt()
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = uiDensity * 1.0f

        // Grid lines at thirds: a crop with top 100 and height 300 gets horizontal lines at y =
        // 200 and 300.
        canvas.drawLines(floatArrayOf(
            cropRect.left, 1.0f * cropRect.height() / 3.0f + cropRect.top, cropRect.right, 1.0f * cropRect.height() / 3.0f + cropRect.top,
            cropRect.left, 2.0f * cropRect.height() / 3.0f + cropRect.top, cropRect.right, 2.0f * cropRect.height() / 3.0f + cropRect.top,
            1.0f * cropRect.width() / 3.0f + cropRect.left, cropRect.top, 1.0f * cropRect.width() / 3.0f + cropRect.left, cropRect.bottom,
            2.0f * cropRect.width() / 3.0f + cropRect.left, cropRect.top, 2.0f * cropRect.width() / 3.0f + cropRect.left, cropRect.bottom
        ), linePaint)

        linePaint.color = 0x99ffffff.toInt()
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = uiDensity * 2.0f

        // The thicker edge lines stop CORNER_WIDTH or CORNER_HEIGHT dp short of each corner. The
        // corner marks are 14 dp long, so a 2 dp gap is left; at density 2 the top line runs from
        // left + 32 to right − 32 px.
        canvas.drawLines(floatArrayOf(
            cropRect.left + uiDensity * CORNER_WIDTH, cropRect.top, cropRect.right - uiDensity * CORNER_WIDTH, cropRect.top,
            cropRect.left, cropRect.top + uiDensity * CORNER_HEIGHT, cropRect.left, cropRect.bottom - uiDensity * CORNER_HEIGHT,
            cropRect.right, cropRect.top + uiDensity * CORNER_HEIGHT, cropRect.right, cropRect.bottom - uiDensity * CORNER_HEIGHT,
            cropRect.left + uiDensity * CORNER_WIDTH, cropRect.bottom, cropRect.right - uiDensity * CORNER_WIDTH, cropRect.bottom
        ), linePaint)

        cropRect.recycle()
    }

    /**
     * Equality depends only on the class, so any two instances compare equal.
     */
    override fun equals(other: Any?) = other != null && TransformUILayer::class.java == other.javaClass

    override fun onShowStateChanged(showState: EditorShowState?) = super.onShowStateChanged(showState)

    override fun setImageRect(rect: Rect) {
        imageRect = rect
    }

    /**
     * The path is built at the origin with both arms pointing into the crop, then moved to the
     * corner position. Any edge other than the four corners throws.
     */
    fun drawCorner(canvas: Canvas, cropRect: MultiRect, corner: RectEdge) {
        val fillPaint = paint
        fillPaint.color = Color.WHITE
        fillPaint.style = Paint.Style.STROKE
        fillPaint.strokeWidth = 2.0f * uiDensity

        val path = cornerPath
        path.reset()

        when (corner) {
            RectEdge.TOP_LEFT -> {
                path.moveTo(0.0f, uiDensity * 14.0f)
                path.lineTo(0.0f, 0.0f)
                path.lineTo(uiDensity * 14.0f, 0.0f)
            }
            RectEdge.TOP_RIGHT -> {
                path.moveTo(0.0f, uiDensity * 14.0f)
                path.lineTo(0.0f, 0.0f)
                path.lineTo(uiDensity * -14.0f, 0.0f)
            }
            RectEdge.BOTTOM_RIGHT -> {
                path.moveTo(0.0f, uiDensity * -14.0f)
                path.lineTo(0.0f, 0.0f)
                path.lineTo(uiDensity * -14.0f, 0.0f)
            }
            RectEdge.BOTTOM_LEFT -> {
                path.moveTo(0.0f, uiDensity * -14.0f)
                path.lineTo(0.0f, 0.0f)
                path.lineTo(uiDensity * 14.0f, 0.0f)
            }
            else -> throw RuntimeException("EDGE unknown")
        }

        val pos = corner.getPos(cropRect)
        path.offset(pos[0], pos[1])
        canvas.drawPath(path, fillPaint)
    }

    companion object {
        /** Made from a settings model's state handler, which must be bound. */
        operator fun invoke(stateHandler: StateHandler?): TransformUILayer = TransformUILayer(stateHandler!!)

        /**
         * Values in dp; they are multiplied by uiDensity when drawn.
         */
        @JvmField
        val CORNER_WIDTH = 16.0f
        @JvmField
        val CORNER_HEIGHT = 16.0f
    }
}
