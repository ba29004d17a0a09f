/*
 * Draws the focus handles and turns touches into new focus settings. When event.released is set,
 * onMotionEvent passes the current FocusSettings values into thumbVector and hit-tests the thumbs
 * to pick thumbType. Other events seed focusVector from thumbVector, apply the touch deltas for
 * that thumbType and write the result through focusSettings.d0. onDrawUI passes the same settings
 * into focusVector and draws lines, a circle and thumb bitmaps rotated about the focus center.
 * Touch down and up drive a ValueAnimator whose progress sets the handle alpha, and both entry
 * points call updateVectors first.
 */
package com.walletconnect

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import io.vallazo.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import ly.img.android.pesdk.backend.layer.FOCUS_THUMB_TYPE
import ly.img.android.pesdk.backend.layer.THUMB_ALIGNMENT
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings.MODE.LINEAR
import ly.img.android.pesdk.backend.model.state.FocusSettings.MODE.MIRRORED
import ly.img.android.pesdk.backend.model.state.FocusSettings.MODE.RADIAL
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.q

/**
 * Keeps per-gesture state between events: thumbType chosen on release, thumbVector as the snapshot
 * taken then, and animationProgress for drawing.
 */
class FocusOverlayLayer(stateHandler: StateHandler) : OverlayLayerBase(stateHandler) {

    companion object {
        /**
         * onMotionEvent and onDrawUI both return at once when focusSettings.X() is not in this
         * list, so any other value gets neither handles nor touch handling.
         */
        private val SUPPORTED_MODES = arrayListOf(LINEAR, MIRRORED, RADIAL)
        /**
         * In density-independent units; it is multiplied by uiDensity before every comparison,
         * e.g. 24 × 3 = 72 pixels at density 3.
         */
        private const val THUMB_TOUCH_RADIUS = 24f
    }

    /**
     * Scales handle alpha in onDrawUI: 1 draws at alpha 128, and 0 skips drawing entirely.
     */
    var animationProgress = 0f

    override fun onShowStateChanged(state: EditorShowState) {
        super.onShowStateChanged(state)
    }

    /**
     * Read on every event and draw, and written only through d0 in the drag branch of
     * onMotionEvent.
     */
    private val focusSettings = stateHandler.getStateModel(FocusSettings::class.java) as FocusSettings

    /**
     * Runs from 1 to 0 over 500 ms after a 2000 ms delay, so handles stay fully visible for two
     * seconds after touch up and then fade. Each frame stores the value and requests a redraw.
     */
    private val animator = ValueAnimator.ofFloat(1f, 0f).apply {
        this.duration = 500
        this.startDelay = 2000
        addUpdateListener {
            animationProgress = it.animatedValue as Float
            postInvalidateUi()
        }
    }

    /**
     * The stroke style serves the lines and circle. The same paint also draws the thumb bitmaps,
     * and onDrawUI overwrites its alpha from animationProgress, so the thumbs fade with the lines.
     */
    private val paint = Paint().apply {
        this.style = Paint.Style.STROKE
        this.color = 0x60FFFFFF
        this.isAntiAlias = true
        this.isFilterBitmap = true
    }

    private val outlineRect = RectF()
    /**
     * Which handle the current gesture moves; NONE drags the whole focus.
     */
    var thumbType = FOCUS_THUMB_TYPE.NONE
    /**
     * Both bitmaps are decoded once when the layer is built and reused for every draw.
     */
    private val innerThumbBitmap = BitmapUtils.decodeResource(AppContext2.getContext(), R.drawable.imgly_icon_focus_positioning_on)
    private val outerThumbBitmap = BitmapUtils.decodeResource(AppContext2.getContext(), R.drawable.imgly_icon_focus_roation_on)

    /**
     * Scratch matrix shared by the two draw helpers and mapPointsRotated; each use resets it
     * before setting a rotation.
     */
    private val transform = PooledTransformMatrix.obtainAcquired()
    /**
     * Destination rect reused by both thumb helpers; it holds only the last thumb's bounds.
     */
    private val tmpRect = RectF()

    /**
     * Rotates the canvas about (cx, cy) by angle and draws the inner bitmap centered there, with
     * each half-extent clamped to radius: a 64×64 bitmap with radius 20 is drawn 40×40. save and
     * restore keep the rotation out of later drawing.
     */
    private fun drawInnerThumb(canvas: Canvas, cx: Float, cy: Float, angle: Float, radius: Float) {
        canvas.save()
        transform.reset()
        transform.setRotate(angle, cx, cy)
        canvas.concat(transform)

        val bitmap = innerThumbBitmap
        val w = min(bitmap.width / 2f, radius)
        val h = min(bitmap.height / 2f, radius)

        tmpRect.set(cx - w, cy - h, cx + w, cy + h)
        canvas.drawBitmap(bitmap, null, tmpRect, paint)
        canvas.restore()
    }

    /**
     * Draws the outer bitmap in the frame rotated by angle about (cx, cy), shifted yOffset toward
     * negative y. CENTER centers the bitmap on that point, and BOTTOM puts its bottom edge there.
     * Callers pass angle + 180 to place a second thumb on the opposite side.
     */
    private fun drawOuterThumb(canvas: Canvas, cx: Float, cy: Float, angle: Float, yOffset: Float, alignMode: THUMB_ALIGNMENT) {
        canvas.save()

        transform.reset()
        transform.setRotate(angle, cx, cy)
        canvas.concat(transform)

        val bitmap = outerThumbBitmap
        when (alignMode) {
            THUMB_ALIGNMENT.CENTER -> {
                tmpRect.set(cx - bitmap.width / 2f, cy - bitmap.height / 2f - yOffset, cx + bitmap.width / 2f, cy + bitmap.height / 2f - yOffset)
            }
            THUMB_ALIGNMENT.BOTTOM -> {
                tmpRect.set(cx - bitmap.width / 2f, cy - bitmap.height - yOffset, cx + bitmap.width / 2f, cy - yOffset)
            }
            else -> {}
        }

        canvas.drawBitmap(bitmap, null, tmpRect, paint)
        canvas.restore()
    }

    /**
     * Rotates each x, y pair in points in place by angle degrees about (cx, cy); callers pass
     * -angle to bring a screen point back into the unrotated frame of the focus.
     */
    @Synchronized
    private fun mapPointsRotated(cx: Float, cy: Float, angle: Float, points: FloatArray) {
        transform.reset()
        transform.setRotate(angle, cx, cy)
        transform.mapPoints(points)
    }

    // region UI

    override fun doRespondOnClick(event: PooledTouchEvent): Boolean = false

    /**
     * The ACTION_DOWN and ACTION_UP checks only control the fade; the geometry work is split by
     * event.released instead.
     */
    override fun onMotionEvent(event: PooledTouchEvent) {
        if (!isEnabled || focusSettings.X() !in SUPPORTED_MODES) {
            return
        }

        when (event.event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> setAnimating(true)
            MotionEvent.ACTION_UP -> setAnimating(false)
        }

        // Refreshes both vectors with the current canvas transformation before any of their values
        // are read.
        updateVectors()

        val pooledTouchEvent = event.parent
        val doDown = event.released

        val focusReference = thumbVector
        val focusTransform = focusVector

        if (doDown) {
            focusReference.G(
                focusSettings.Z(),
                focusSettings.a0(),
                focusSettings.W(),
                focusSettings.Y(),
                focusSettings.V()
            )

            // Hit testing runs only with exactly one pointer; otherwise thumbType keeps its
            // earlier value.
            if (event.pointerCount == 1) {
                val p1 = pooledTouchEvent.mappedPoint
                val circleCenterX = focusReference.g()
                val circleCenterY = focusReference.h()
                val angle = focusReference.j()
                // The two outer thumb positions lie c() above and below the center on the
                // unrotated axis. They are then rotated with the focus. Mirrored mode only tests the
                // first one.
                val mappedPoints = floatArrayOf(
                    focusReference.g(),
                    focusReference.h() - focusReference.c(),
                    focusReference.g(),
                    focusReference.h() + focusReference.c()
                )

                mapPointsRotated(circleCenterX, circleCenterY, angle, mappedPoints)

                // Distance to the nearest tested outer thumb: thumbs at (500, 300) and (500, 700)
                // with a touch at (510, 690) give min(390.1, 14.1) = 14.1.
                var distance: Float = SnapMath.distance(p1[0], p1[1], mappedPoints[0], mappedPoints[1])

                if (focusSettings.X() != MIRRORED) {
                    val distance2 = SnapMath.distance(p1[0], p1[1], mappedPoints[2], mappedPoints[3])
                    distance = min(distance2, distance)
                }

                // The radial inner hit area is a ring around the circle of radius k(): with k()
                // 150 and the touch 160 from the center, innerDistance is 10.
                val innerDistance = abs(focusReference.k() - SnapMath.distance(p1[0], p1[1], circleCenterX, circleCenterY))
                var hitThumbType = FOCUS_THUMB_TYPE.NONE

                // Outer thumbs win over inner ones when both are in reach; a touch that hits
                // neither leaves NONE.
                if (distance <= THUMB_TOUCH_RADIUS * uiDensity) {
                    hitThumbType = FOCUS_THUMB_TYPE.OUTER_RADIUS
                } else if (when (focusSettings.X()) {
                                MIRRORED -> {
                                    // Touch point in the unrotated frame of the focus center
                                    val innerP = floatArrayOf(p1[0], p1[1])

                                    mapPointsRotated(circleCenterX, circleCenterY, -angle, innerP)

                                    // distance1 and distance2 are signed offsets of the unrotated
                                    // touch y from the lines at h() − k() and h() + k(). With h()
                                    // 500, k() 100 and y 390 they are −10 and −210, so the touch
                                    // is in reach of the first line.
                                    val distance1 = focusReference.k() + (innerP[1] - focusReference.h())
                                    val distance2 = innerP[1] - focusReference.h() - focusReference.k()
                                    min(abs(distance1), abs(distance2)) <= THUMB_TOUCH_RADIUS * uiDensity
                                }
                                RADIAL -> innerDistance <= THUMB_TOUCH_RADIUS * uiDensity
                                else -> false
                            }) {
                    hitThumbType = FOCUS_THUMB_TYPE.INNER_RADIUS
                }

                thumbType = hitThumbType
                // Map touch position
                if (thumbType == FOCUS_THUMB_TYPE.INNER_RADIUS && focusSettings.X() == RADIAL
                        || thumbType == FOCUS_THUMB_TYPE.OUTER_RADIUS) {
                    // Only these thumb types read angleDiff or distanceDiff below, so only they
                    // pass the focus center to mapPoint; the mirrored inner drag uses raw start
                    // and current points instead.
                    pooledTouchEvent.mapPoint(focusReference.g(), focusReference.h())
                }
            }
        } else {
            // init from pre state
            focusTransform.I(
                focusReference.r(),
                focusReference.s(),
                focusReference.v(),
                focusReference.p(),
                focusReference.u()
            )

            // Map touch position
            if (thumbType == FOCUS_THUMB_TYPE.INNER_RADIUS && focusSettings.X() == RADIAL
                    || thumbType == FOCUS_THUMB_TYPE.OUTER_RADIUS) {
                pooledTouchEvent.mapPoint(focusReference.g(), focusReference.h())
            }

            // touchState is fetched only in this branch and is recycled after d0 below.
            val touchState = pooledTouchEvent.touchState

            when (thumbType) {
                FOCUS_THUMB_TYPE.OUTER_RADIUS -> {
                    // Rotation follows angleDiff, and c() grows by distanceDiff: c() 200 with
                    // distanceDiff 30 gives 230.
                    focusTransform.E(focusTransform.j() + touchState.angleDiff)
                    focusTransform.A(focusTransform.c() + touchState.distanceDiff)

                    if (focusSettings.X() == LINEAR) {
                        // F is passed half the new c(), so c() 230 gives 115.
                        focusTransform.F(focusTransform.c() / 2)
                    }
                }
                FOCUS_THUMB_TYPE.INNER_RADIUS -> {
                    when {
                        focusSettings.X() == RADIAL -> focusTransform.F(focusTransform.k() + touchState.distanceDiff)
                        focusSettings.X() == MIRRORED -> {
                            // The current and start touch points are rotated by this angle about
                            // the focus center before their y values are compared.
                            val angle = canvasTransformation.adjustAngle(-focusReference.j())

                            var points = floatArrayOf(
                                touchState.currentX,
                                touchState.currentY,
                                touchState.startX,
                                touchState.startY
                            )

                            mapPointsRotated(
                                focusReference.g(),
                                focusReference.h(),
                                angle,
                                points
                            )

                            // The swap makes the difference grow when dragging away from the
                            // center line on either side. Starting below h() unflipped gives
                            // currentY − startY, so moving 30 px further down adds 30. Starting
                            // above gives startY − currentY, so moving 30 px further up adds 30.
                            // isFlipped inverts which side swaps.
                            if (points[3] < focusReference.h() != canvasTransformation.isFlipped) {
                                val tmp = points[1]
                                points[1] = points[3]
                                points[3] = tmp
                            }

                            val innerDistDiff = points[1] - points[3]
                            focusTransform.F(focusTransform.k() + innerDistDiff)
                        }
                    }

                }
                else -> {
                    // Drag target
                    focusTransform.C(touchState.xDiff, touchState.yDiff)

                    // A whole-focus drag also rotates with angleDiff and scales both k() and c()
                    // by the pinch scale, e.g. scale 1.2 turns 100 into 120.
                    focusTransform.E(focusTransform.j() + touchState.angleDiff)

                    focusTransform.F(focusTransform.k() * touchState.scale)
                    focusTransform.A(focusTransform.c() * touchState.scale)

                    // move to canvas
                    val showState = showState
                    // Pooled rect filled by showState.B; it is recycled after the clamp, so it
                    // must not be kept.
                    val r = MultiRect.obtainEmpty()
                    showState.B(r, canvasTransformation)

                    //Check layer is inside image
                    val layerSourceX = focusTransform.g().clampBetween(r.left, r.right)
                    val layerSourceY = focusTransform.h().clampBetween(r.top, r.bottom)

                    // How far the clamp moved the center: with r.right 1000 and g() 1040,
                    // layerSourceX is 1000 and dx is −40.
                    val dx = layerSourceX - focusTransform.g()
                    val dy = layerSourceY - focusTransform.h()

                    // The offset is passed to focusReference through q.z only when the clamp moved
                    // the center; the next event seeds focusTransform from focusReference.
                    if (dx != 0f || dy != 0f) {
                        q.z(focusReference, focusReference.g() + dx,
                                focusReference.h() + dy, 0f, 12)
                    }

                    focusTransform.B(layerSourceX, layerSourceY)

                    r.recycle()
                }

            }

            // Apply target
            val ax = focusTransform.l()
            val ay = focusTransform.m()
            // Both extents are divided by o() before d0, e.g. v() 300 over o() 1200 gives 0.25.
            val nwidth = focusTransform.v() / focusTransform.o()
            val nheight = focusTransform.p() / focusTransform.o()
            val rotationAngle = focusTransform.u()

            // Settings are written on every drag event, not only at the end of the gesture.
            focusSettings.d0(ax, ay, nwidth, nheight, rotationAngle)

            touchState.recycle()
        }

        // Recycled in both branches after its last use; postInvalidateUi then redraws with the new
        // settings.
        pooledTouchEvent.recycle()
        postInvalidateUi()
    }

    /**
     * Touch down stops any fade and shows the handles at full alpha. Touch up also restores full
     * alpha, then restarts the animator so the fade begins after its delay.
     */
    private fun setAnimating(value: Boolean) {
        val animator = animator
        if (value) {
            animator.cancel()
            animationProgress = 1f
        } else {
            animationProgress = 1f
            animator.cancel()
            animator.start()
        }
        postInvalidateUi()
    }

    /**
     * Returns under the same conditions as onMotionEvent, and draws nothing once animationProgress
     * reaches 0.
     */
    override fun onDrawUI(canvas: Canvas) {
        if (!isEnabled || focusSettings.X() !in SUPPORTED_MODES) {
            return
        }

        updateVectors()

        // Each draw passes the current settings into focusVector before reading center, angle, k()
        // and c() from it.
        focusVector.G(
            focusSettings.Z(),
            focusSettings.a0(),
            focusSettings.W(),
            focusSettings.Y(),
            focusSettings.V()
        )

        val centerX = focusVector.g()
        val centerY = focusVector.h()
        val angle = focusVector.j()
        val innnerRadius = focusVector.k()
        val outerOffset = focusVector.c()

        if (animationProgress > 0) {
            paint.strokeWidth = 2 * uiDensity
            // Alpha ranges from 0 to 128: progress 0.5 gives 64.
            paint.alpha = (128f * animationProgress).roundToInteger()

            when (focusSettings.X()) {
                LINEAR -> {
                    // The lines reach five times the larger stage side each way from the center,
                    // so a 1080×1920 stage gives 9600 px.
                    val length = max(stageRect.width(), stageRect.height()) * 5f
                    // Two parallel lines sit k() above and below the center before being rotated
                    // with the focus.
                    val points = floatArrayOf(
                        centerX - length,
                        centerY - innnerRadius,
                        centerX + length,
                        centerY - innnerRadius,
                        centerX - length,
                        centerY + innnerRadius,
                        centerX + length,
                        centerY + innnerRadius
                    )

                    mapPointsRotated(centerX, centerY, angle, points)

                    canvas.drawLine(points[0], points[1], points[2], points[3], paint)
                    canvas.drawLine(points[4], points[5], points[6], points[7], paint)

                    drawInnerThumb(canvas, centerX, centerY, angle, innnerRadius)
                    drawOuterThumb(canvas, centerX, centerY, angle, outerOffset, THUMB_ALIGNMENT.BOTTOM)
                    // The second outer thumb uses angle + 180, so it sits at the same offset on
                    // the opposite side.
                    drawOuterThumb(canvas, centerX, centerY, angle + 180, outerOffset, THUMB_ALIGNMENT.BOTTOM)
                }
                RADIAL -> {
                    // The circle is drawn unrotated because rotating it changes nothing; the
                    // thumbs still follow angle.
                    outlineRect.set(centerX - innnerRadius, centerY - innnerRadius, centerX + innnerRadius, centerY + innnerRadius)
                    canvas.drawOval(outlineRect, paint)

                    drawInnerThumb(canvas, centerX, centerY, angle, innnerRadius)
                    drawOuterThumb(canvas, centerX, centerY, angle, outerOffset, THUMB_ALIGNMENT.BOTTOM)
                    drawOuterThumb(canvas, centerX, centerY, angle + 180, outerOffset, THUMB_ALIGNMENT.BOTTOM)
                }
                MIRRORED -> {
                    val length = max(stageRect.width(), stageRect.height()) * 5f
                    // Mirrored mode draws a single line through the center.
                    val points = floatArrayOf(
                        centerX - length,
                        centerY,
                        centerX + length,
                        centerY
                    )
                    mapPointsRotated(centerX, centerY, angle, points)

                    drawInnerThumb(canvas, centerX, centerY, angle, innnerRadius)
                    canvas.drawLine(points[0], points[1], points[2], points[3], paint)
                    drawOuterThumb(canvas, centerX, centerY, angle, outerOffset, THUMB_ALIGNMENT.CENTER)
                }
                else -> {}
            }
        }
    }

    /**
     * Activation and deactivation each request a redraw after the base class handling.
     */
    override fun onActivated() {
        super.onActivated()
        postInvalidateUi()
    }

    override fun onDeactivated() {
        super.onDeactivated()
        postInvalidateUi()
    }

    /**
     * Only requests a redraw; onDrawUI reads its geometry again through updateVectors.
     */
    override fun setImageRect(rect: Rect) {
        postInvalidateUi()
    }

    // endregion

    // region UI Util

    private val thumbVector = q.Y.o()
    private val focusVector = q.Y.o()

    /**
     * Both vectors get canvasTransformation and the width and height of showState.z(). This runs
     * at the start of every touch and draw, so they match the current canvas.
     */
    private fun updateVectors() {
        val imageRect = showState.z()
        val iw = imageRect.width()
        val ih = imageRect.height()
        val canvasMatrix = canvasTransformation

        thumbVector.P(canvasMatrix,
                iw,
                ih)

        focusVector.P(canvasMatrix,
                imageRect.width(),
                imageRect.height())
    }

    override fun isRelativeToCrop(): Boolean = false

    // endregion

    override fun equals(other: Any?): Boolean {
        // Any two FocusOverlayLayer instances are equal, and hashCode uses the class hash, so it
        // stays consistent with equals.
        return other != null && FocusOverlayLayer::class.java == other.javaClass
    }

    override fun hashCode(): Int {
        return FocusOverlayLayer::class.java.hashCode()
    }
}
