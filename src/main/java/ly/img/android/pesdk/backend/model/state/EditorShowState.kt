package ly.img.android.pesdk.backend.model.state

import android.animation.ValueAnimator
import android.graphics.Rect

import com.walletconnect.AnimatorUpdateDispatcher2
import com.walletconnect.ApplyCropRectTask
import com.walletconnect.EditorShowStateAnimatorListener
import com.walletconnect.PooledTransformMatrix

import java.lang.ref.WeakReference

import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The class describes how and in which area the image will be displayed.
 */
class EditorShowState : ImglyState() {
    var needsRedraw = false
    var sourceIsPng = false
    var isTransparent = false
    var isLoaded = false
    var isAnimating = false
    var isInteractive = false
    var isDirty = false
    /** Whether the editor activity is between onResume and onPause. */
    var isResumed = false
    /** Set once the editor activity has started fresh (not from a configuration change). */
    var isReady = false

    var canvasTransformation: PooledTransformMatrix? = null
    private var transformAnimator: ValueAnimator? = null
    private val transformSettings by lazy { getStateModel(TransformSettings::class.java) }
    private val loadState by lazy { getStateModel(LoadState::class.java) }

    /**
     * True only when every bit of flag is set; for example, 0b0101 needs both bits 0 and 2.
     */
    fun hasFlag(flag: Int) = (flags and flag) == flag

    /** L(transformSettings) reads as initCanvasTransformation. */
    fun L(transformSettings: TransformSettings) = initCanvasTransformation(transformSettings)

    /** F(loadState) reads as updateImageRect (the size or the source info changed). */
    fun F(loadState: LoadState) = updateImageRect(loadState)

    /**
     * Bitmask of show flags, checked by [hasFlag].
     */
    var flags = 1 shl 0 or (1 shl 1) or (1 shl 2) or (1 shl 3)

    /**
     * Source image bounds in pixel size
     */
    private var imageRect = Rect(0, 0, 1, 1)

    val imageBounds: MultiRect = MultiRect.createPersistentSize(1f, 1f)

    @JvmField
    val viewBounds = Rect()
    /** The canvas mode of the active layer, set when a layer with one becomes active (EditorShowState.CANVAS_MODE). */
    @JvmField
    var canvasMode: Int = 0
    private val clipRect = Rect()
    val layerScale: Float
        get() {
            val settings = getStateModel(LayerListSettings::class.java)
            return settings.selectedLayer?.aspectRatio ?: 1f
        }

    fun applyCanvasTransform(rect: MultiRect?, matrix: PooledTransformMatrix?) {
        getStateModel(TransformSettings::class.java)
            .transformCropRect(rect!!, matrix!!)
    }

    fun updateImageRect(loadState: LoadState) {
        // Only runs once the view has a positive size and the loadState.sourceSize check is false.
        if (!loadState.sourceSize.isEmpty()
            && viewBounds.width() > 0
            && viewBounds.height() > 0
        ) {
            val source = loadState.getImageSource()

            sourceIsPng = source?.imageFormat == ImageFileFormat.PNG

            imageRect = Rect(
                0,
                0,
                loadState.sourceSize.width,
                loadState.sourceSize.height
            )
            imageBounds.set(getImageRect())
            dispatchEvent("EditorShowState.IMAGE_RECT", false)
            ThreadUtils.runOnMainThread(ApplyCropRectTask(this, 1))
        }
    }

    val transformedRect: MultiRect
        get() {
            val matrix = transformation
            // The pooled matrix is recycled in finally, even if b0 throws; the returned rect
            // belongs to the caller.
            return try {
                val settings = getStateModel(TransformSettings::class.java)
                val rect = MultiRect.obtainEmpty()
                settings.transformCropRect(rect, matrix)
                rect
            } finally {
                matrix.recycle()
            }
        }

    /**
     * The canvas matrix is created once and kept; each call returns a fresh product of n0() and
     * it, which transformedRect recycles after use.
     */
    val transformation: PooledTransformMatrix
        get() {
            var myCanvasTransformation = canvasTransformation
            if (myCanvasTransformation == null) {
                myCanvasTransformation = PooledTransformMatrix.obtainAcquired()
                myCanvasTransformation.reset()
                // The field must be set before initCanvasTransformation, because that call reaches
                // applyTransformation, whose safe call would skip a null matrix and leave it at
                // identity.
                this.canvasTransformation = myCanvasTransformation
                initCanvasTransformation(
                    transformSettings
                )
            }
            val invert = transformSettings.createTransformation()
            invert.postConcat(canvasTransformation)
            return invert
        }

    fun initCanvasTransformation(transformSettings: TransformSettings?) {
        val cropRect = transformSettings!!.getCropRect()
        setCropRect(cropRect, layerScale, false)
        cropRect.recycle()
    }

    fun applyTransformation(scale: Float, sourcePos: FloatArray?, targetPos: FloatArray?) {
        // A running animation is cancelled so it cannot overwrite this transformation.
        transformAnimator?.cancel()
        this.transformScale = scale
        val canvasTransformation = canvasTransformation
        canvasTransformation?.setFromPolyScale(scale, sourcePos, targetPos)
        dispatchEvent("EditorShowState.TRANSFORMATION", false)
    }

    fun setCropRect(cropRect: MultiRect, scaleFactor: Float, animate: Boolean) {
        // Set at least to a 10000th
        val clipRect = this.clipRect
        clipRect.set(viewBounds)
        // maxHeight of -1 means no limit; a positive value caps the clip bottom.
        if (maxHeight > 0) {
            clipRect.bottom = kotlin.math.min(viewBounds.bottom, maxHeight)
        }
        // Moved to the origin so the destination centre is in view-local coordinates.
        clipRect.offsetTo(0, 0)
        // Fit scale is the smaller of the width and height ratios, never below 1e-4. Example: clip
        // 1000x800, crop 500x200, scaleFactor 1 gives min(2, 4) = 2.
        val min = kotlin.math.max(
            kotlin.math.min(
                clipRect.width() / (cropRect.width() * scaleFactor),
                clipRect.height() / (cropRect.height() * scaleFactor)
            ),
            1e-4f
        )
        sourcePos[0] = cropRect.centerX()
        sourcePos[1] = cropRect.centerY()
        destinationPos[0] = clipRect.centerX().toFloat()
        destinationPos[1] = clipRect.centerY().toFloat()

        if (animate) {
            transformAnimator?.cancel()

            val startTransform = PooledTransformMatrix.obtain()
            startTransform.set(canvasTransformation)
            val newTransform = PooledTransformMatrix.obtain()
            newTransform.setFromPolyScale(min, sourcePos, destinationPos)

            var transformAnimator = transformAnimator
            val animatorListener = animatorListener
            // The animator and its listeners are created once; later calls only swap the start and
            // end matrices.
            if (transformAnimator == null) {
                transformAnimator =
                    ValueAnimator.ofObject(
                        PooledTransformMatrix.nullListener,
                        startTransform,
                        newTransform
                    )

                transformAnimator.addUpdateListener(AnimatorUpdateDispatcher2(this, 4))

                transformAnimator.addListener(animatorListener)
                this.transformAnimator = transformAnimator
            } else {
                transformAnimator.setObjectValues(startTransform, newTransform)
            }

            // The points are copied because sourcePos and destinationPos are shared fields that
            // the next call overwrites.
            animatorListener.canceled = false
            animatorListener.rotateOnce = min
            sourcePos.copyInto(animatorListener.firstValues)
            destinationPos.copyInto(animatorListener.secondValues)

            transformAnimator?.apply {
                startDelay = 200
                duration = 500
                start()
            }

        } else {
            applyTransformation(min, sourcePos, destinationPos)
        }
    }

    /** x(animate) reads as [centerOnCrop]. */
    fun x(animate: Boolean) = centerOnCrop(animate)

    fun centerOnCrop(animate: Boolean) {
        val transformSettings = this.transformSettings
        val cropRect = transformSettings.fillCropRect(MultiRect.obtainEmpty())
        setCropRect(cropRect, layerScale, animate)
        cropRect.recycle()
    }

    /** The preview view drawing the editor's frames while one is attached (reads as S). */
    @JvmField
    var S: WeakReference<com.walletconnect.PreviewRenderTarget?> = WeakReference(null)

    /** Q reads as [isResumed]: the editor is shown. */
    val Q: Boolean
        get() = isResumed

    /** H() reads as the view's stage bounds as a pooled rect (the caller recycles it). */
    fun H(): MultiRect = MultiRect.obtain(android.graphics.RectF(viewBounds))

    /** y(rect) reads as [mapRect]. */
    fun y(rect: MultiRect?): MultiRect = mapRect(rect)

    /** B reads as the source image bounds ([getImageRect]). */
    val B: Rect
        get() = getImageRect()

    fun mapRect(rect: MultiRect?): MultiRect {
        return getStateModel(TransformSettings::class.java)
            .fillCropRect(rect!!)
    }

    /**
     * Get the source image bounds
     */
    fun getImageRect(): Rect {
        // A width of 1 or less means the 1x1 placeholder is still in place, so the size is re-read
        // from loadState.
        if (imageRect.width() <= 1 && !ThreadUtils.thisIsUiThread()) {
            imageRect = Rect(
                0,
                0,
                loadState.sourceSize.width,
                loadState.sourceSize.height
            )
        }
        return imageRect
    }


    // The current scale factor of the transformation
    private var transformScale: Float = 1.0f
        get() = H
        set(value) {
            field = value
            H = value
        }

    /** The current scale factor of the transformation as the event calls read it (transformScale is kept in it). */
    @JvmField
    var H: Float = 1.0f

    /** How far the open tool panel reaches over the stage, in pixels; changes send STAGE_OVERLAP. */
    @JvmField
    var stageOverlapping: Int = 0

    var weakListener: WeakReference<Any?> =
        WeakReference<Any?>(null)

    /**
     * Limit the height of the visible ui canvas
     */
    private var maxHeight = -1

    /**
     * Scratch arrays reused by every setCropRect call.
     */
    private val sourcePos = FloatArray(2)
    private val destinationPos = FloatArray(2)


    private val animatorListener = EditorShowStateAnimatorListener(this)
}
