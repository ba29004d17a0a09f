/*
 * Draws one text sticker layer in the photo editor and lets the user move, rotate, scale and
 * resize it. Text is laid out by a TextRenderer from the layer settings, rasterised into a
 * canvas-backed GL texture, and drawn as a quad with the sticker program over the image. Layout
 * requests go through updateText, which uses the updateInProgress and renderPending flags to merge
 * calls made while an update is running, then picks a texture size and hands it to a RenderWorker.
 * Nothing lays out until setImageRect has set isReady, and glSetup refuses until then. Touch
 * gestures rewrite the placement values in the settings and then trigger a re-render.
 */
package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.LoadState
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.opengl.GLES20

import kotlin.math.roundToInt
import com.walletconnect.CanvasTexture
import com.walletconnect.CornerHandleElement
import com.walletconnect.FontLoadTask
import com.walletconnect.GlLayerBase
import com.walletconnect.GlObjectDelegate
import com.walletconnect.LayerRect
import com.walletconnect.LayerTask
import com.walletconnect.MathUtils
import com.walletconnect.PooledTouchEvent
import com.walletconnect.PooledTransformMatrix
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest
import com.walletconnect.RenderWorker
import com.walletconnect.ScreenRectPool
import com.walletconnect.SpinnerRingDrawable
import com.walletconnect.StateChangeListener
import com.walletconnect.StickerDrawProgram
import com.walletconnect.TextRenderer
import com.walletconnect.TouchElement
import com.walletconnect.TransformDiff
import com.walletconnect.TransformSnapHelper
import com.walletconnect.WorkerTextDrawer

import java.util.concurrent.locks.ReentrantLock

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.TextStickerConfig
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.k
import ly.img.android.pesdk.utils.q

/**
 * Registers itself as a StateChangeListener so settings events reach onStateChangeEvent.
 */
class TextLayer(stateHandler: StateHandler, private val settings: TextLayerSettings) : GlLayerBase(stateHandler, settings), StateChangeListener, d {
    /**
     * Both state models are resolved lazily from the state handler on first read.
     */
    private val transformSettings: Lazy<TransformSettings> = stateHandlerResolve<TransformSettings>()
    private val editorShowState: Lazy<EditorShowState> = stateHandlerResolve<EditorShowState>()
    /**
     * Set when updateText is called without force while an update is running; UpdateDone.b clears
     * it and runs updateText once. Volatile so a write on one thread is seen on another.
     */
    @Volatile
    private var renderPending = false

    /**
     * True from the start of updateText until the texture update ends or is skipped.
     * updateTextureSize's early exits, glSetup, onRebound and the H setter all clear it, so a
     * skipped render never blocks later updates.
     */
    @Volatile
    private var updateInProgress: Boolean = false
    /**
     * Sprite centre at gesture start, reapplied as the fixed centre point on every move while a
     * handle is engaged, so pinches pivot there.
     */
    private var savedX: Float = 0.toFloat()
    private var savedY: Float = 0.toFloat()
    /**
     * True only when the gesture began on the width handle; moves then resize the bounding box
     * instead of transforming the sprite.
     */
    private var isTouchingSprite: Boolean = false
    private var isTouchEngaged: Boolean = false
    /**
     * Set at the end of setImageRect; until then glSetup returns false and updateText returns at
     * once.
     */
    private var isReady: Boolean = false
    /**
     * While true in preview texture placement, onDrawLayer skips all drawing; the no-content
     * branch sets it back to false.
     */
    private var textIncomplete: Boolean = false
    /**
     * Reusable working vectors for gestures: spriteVector is the live transform, startVector the
     * state at gesture start, dragVector the width handle's drag state.
     */
    private val spriteVector = q()
    private val startVector = q()
    private val dragVector = q()
    /**
     * Stage size from getShowState().H(), rounded to whole pixels; for example 1079.6 x 1919.4
     * becomes 1080 x 1919. render() is passed as the third argument.
     */
    private val imageSizeRef = SingletonReference<ImageSize>(
        {
            val stageRect = getShowState().H()
            ImageSize(stageRect.width().roundToInt(), stageRect.height().roundToInt()).also { stageRect.a() }
        },
        null,
        { render() }
    )

    /**
     * pendingTextureSize is the size the worker reads through A; textureSize is the last chosen
     * size, where zeros force the next updateTextureSize to re-render.
     */
    private val pendingTextureSize = intArrayOf(0, 0)
    private val textureSize = intArrayOf(0, 0)
    var needsLayout = true

    /** The editor's load state, whose source size the text is laid out for. */
    val loadState: LoadState
        get() = stateHandler.getStateModel(LoadState::class.java)
    /**
     * Holds the text, paint, wrap width and a cached fontMetrics that the obtain methods fill on
     * first read.
     */
    private val textRenderer = TextRenderer()

    /**
     * Reused for every background fill; drawText is synchronized because it mutates this shared
     * paint.
     */
    private val clearPaint = Paint()
    /**
     * Draws the handles and hit-tests them; updateUIElements positions it before each draw or
     * gesture.
     */
    private val touchHandler = SpinnerRingDrawable()

    /**
     * Draws snap guides and snaps position and rotation, using the thresholds and angles from the
     * companion object.
     */
    private val transformHandler = TransformSnapHelper(defaultHandleSize, scaleThreshold, dragThreshold, rotateThreshold, shearThreshold, keepAspectRatio, snapToGrid, snapAngles, stateHandler)
    /**
     * Each GL object is created by its lambda through GlObjectDelegate bound to this layer.
     */
    private val glTexture: CanvasTexture by GlObjectDelegate(this) { CanvasTexture() }
    private val glLayerRect: LayerRect by GlObjectDelegate(this) { LayerRect() }
    private val glProgramSticker: StickerDrawProgram by GlObjectDelegate(this) { StickerDrawProgram() }
    /**
     * Exposed to the render worker as b1.
     */
    private val renderLock = ReentrantLock()

    /**
     * System.identityHashCode(null) is 0, so the name is the prefix, this layer's identity hash,
     * then 0.
     */
    private val updateTask = RenderWorker("TextRenderer${System.identityHashCode(this)}${System.identityHashCode(null)}", 0, this)

    private val layoutTask = LayerTask(this, 1)
    /**
     * Only drawTask is used here: onDrawLayer calls requestUpdate on it in preview placement.
     */
    private val drawTask = LayerTask(this, 2)

    init {
        val tag = "FontLoader_${System.identityHashCode(this)}"
        // The font task's name follows the same pattern as updateTask's: tag then 0.
        val fontLoader = FontLoadTask("$tag${System.identityHashCode(null)}", this, 0)

        // Without this, onDrawUI would not be asked to draw the handles and guides.
        this.setWillDrawUi(true)
        fontLoader.enqueue()
        Paint().isFilterBitmap = true
    }

    /** Whether the user may move the text: its layer is not locked in the layer list. */
    fun isMovable(): Boolean =
        !stateHandler.getStateModel(ly.img.android.pesdk.backend.model.state.LayerListSettings::class.java).isLocked(settings)

    /** Loads the text's font off the main thread (FontLoadTask), then lays the text out again. */
    fun loadFont() {
        settings.u0().b?.b()
        // Not forced: if an update is already running, the request is stored in renderPending and
        // runs afterwards.
        updateText(false)
    }

    /**
     * Forced, so the texture is rendered once GL exists even if an earlier update is still flagged
     * as running.
     */
    override fun afterGlSetupDone() {
        updateText(true)
    }

    /**
     * Synchronized so only one thread draws through the shared clearPaint at a time. The bounds
     * are filled with config.backgroundColor before the text is drawn in config.color.
     */
    @Synchronized
    fun drawText(canvas: Canvas, config: TextStickerConfig, workerSafe: WorkerTextDrawer) {
        val paint = workerSafe.paint
        clearPaint.color = config.backgroundColor

        // The translate below moves the bounds' top-left to the canvas origin; bounds
        // (-4,-20,100,6) fill (0,0)-(104,26).
        val rect = workerSafe.obtainRealRectWithBounds()

        canvas.save()

        try {
            canvas.translate(-rect.left, -rect.top)
            canvas.drawRect(rect, clearPaint)

            rect.a()

            paint.color = config.color
            workerSafe.draw(canvas, false)
        } finally {
            // Restored in finally so a throw during draw does not leave the translation on the
            // caller's canvas, which in onDrawLayer already carries stencilTransform.
            canvas.restore()
        }
    }

    /**
     * Each obtained object is linked onto pool.tail so the single pool.recycle() at the end covers
     * all of them; the rect is taken in screen UI space.
     */
    override fun doRespondOnClick(event: PooledTouchEvent): Boolean {
        val pool = ScreenRectPool.pool.obtain()
        val spriteRect = obtainSpriteDestinationRect(getImageToScreenUITransformation())
        spriteRect.f(10 * uiDensity)
        pool.tail.setSuccessor(spriteRect)
        pool.tail = spriteRect

        val spriteMatrix = obtainSpriteMatrix()
        // The image-space sprite matrix is concatenated with the image-to-screen transform so it
        // matches the rect's and the event's space.
        spriteMatrix.postConcat(getImageToScreenUITransformation())
        pool.tail.setSuccessor(spriteMatrix)
        pool.tail = spriteMatrix
        // The result is read before pool.recycle(), which also covers spriteRect and spriteMatrix.
        val isClicked = event.isInside(spriteRect, spriteMatrix)
        pool.recycle()

        return isClicked
    }

    val imageSize: ImageSize get() = imageSizeRef.value

    fun updateTextureSize(force: Boolean) {
        // Exits when neither forced nor set up, or when headless, and clears updateInProgress so
        // later updateText calls are not deferred forever.
        if (!(force || isSetupDone()) || isHeadlessRenderer()) {
            updateInProgress = false
            return
        }
        val rect = obtainSpriteDestinationRect(getImageToScreenUITransformation())

        val baseWidth = rect.width().roundToInt()
        val baseHeight = rect.height().roundToInt()

        if ((force || isSetupDone()) && !isHeadlessRenderer()) {
            // Each side is clamped to 128..2048; a width of 3000 gives 2048 and 50 gives 128.
            val limSize = MathUtils.clampInt(baseWidth, 128, 2048)
            val pivotSize = MathUtils.clampInt(baseHeight, 128, 2048)

            // Re-render on first use or when the size changed by more than 128 px.
            val shouldUpdate = (textureSize[0] == 0 || textureSize[1] == 0).or((abs(baseWidth - textureSize[0]) > 128))
                    .or(
                            abs(baseHeight - textureSize[1]) > 128
                    )

            // With a stored 800x200, a new 900x250 differs by 100 and 50 and is skipped; 950x200
            // differs by 150 and re-renders.
            if (shouldUpdate) {
                textureSize[0] = limSize
                textureSize[1] = pivotSize

                // The worker reads this copy through A, so it renders at the size just chosen.
                pendingTextureSize[0] = limSize
                pendingTextureSize[1] = pivotSize

                // Forced calls, which come from afterGlSetupDone, use run() instead of enqueue().
                if (force) updateTask.run()
                else updateTask.enqueue()
            } else updateInProgress = false
        }
        rect.recycle()
    }

    /**
     * Returns false until setImageRect has marked the layer ready. Zeroing textureSize makes the
     * first update on the new context re-render.
     */
    override fun glSetup(): Boolean {
        if (!isReady) return false

        updateInProgress = false

        textureSize[0] = 0
        textureSize[1] = 0

        return true
    }

    /**
     * k.i() chooses between the renderer's getBounds and a copy of workerSafe.bounds. Either way a
     * new rect is obtained that the caller must release.
     */
    fun obtainTextRect(): MultiRect {
        return if (k.i()) {
            val rect = MultiRect.obtainEmpty()
            textRenderer.getBounds(rect)
            rect
        } else {
            val workerSafe = textRenderer.workerSafe
            val rect = MultiRect.obtainEmpty()
            rect.N(workerSafe.bounds)
            rect
        }
    }

    fun updateText(force: Boolean) {
        // Calls made before setImageRect finishes are dropped, not queued.
        if (!isReady) return

        // One flag records any number of calls made during an update, so they merge into a single
        // rerun.
        if (updateInProgress && !force) renderPending = true
        else {
            updateInProgress = true

            // Zero sizes force updateTextureSize to pick a new size and re-render.
            textureSize[0] = 0
            textureSize[1] = 0

            // Compares the current typeface with the config's font, or Typeface.DEFAULT when it
            // has none. newFontSize is true when the renderer's text differs from settings.u0().a.
            val newTypeface = textRenderer.paint.typeface != (settings.u0().b?.b()
                    ?: Typeface.DEFAULT)
            val newFontSize = textRenderer.text != settings.u0().a
            textRenderer.paint.textAlign = settings.u0().e
            if (newTypeface || newFontSize) {
                val newTypeFace = settings.u0().b?.b() ?: Typeface.DEFAULT
                textRenderer.paint.typeface = newTypeFace
                val preferBoundingUpdate = PREFER_BOUNDING_UPDATE
                // Clearing the cached fontMetrics makes the obtain methods read them again from
                // the new typeface.
                textRenderer.fontMetrics = null
                textRenderer.invalidate(preferBoundingUpdate)
                textRenderer.text = settings.u0().a
                textRenderer.invalidate(preferBoundingUpdate)
                // PREFER_BOUNDING_UPDATE is the constant true, so changed text or font always
                // recomputes the bounding box here.
                if (preferBoundingUpdate) updateBoundingBox()
                else updateFontSize()
            } else {
                // With unchanged text and font, a negative x0() recomputes the bounding box;
                // otherwise the text is re-wrapped to the stored width.
                if (settings.x0() < 0) updateBoundingBox()
                else updateFontSize()
            }
            // Commits the layout before updateTextureSize reads the text bounds through
            // obtainSpriteDestinationRect.
            textRenderer.commit()
            updateTextureSize(force)
            render()
        }
    }

    override fun isRelativeToCrop() = false

    /**
     * The wrap width is the smaller of the text's natural width and the stage width divided by
     * p()/1000. With stage 1080 and p() 500, the factor is 0.5 and the limit 2160; text measuring
     * 1500 wraps at 1500, and L() gets 750.
     */
    fun updateBoundingBox() {
        val vector = obtainSpriteVector(this.getImageToScreenUITransformation())
        this.spriteVector.P(this.getImageToScreenUITransformation(), this.imageSize.width, this.imageSize.height)
        val rect = this.getShowState().H()
        val factor = vector.p() / 1000.0F
        val maxWidthScaled = (rect.width() / factor).roundToInt()
        textRenderer.maxWidth = min(textRenderer.measureTextWidth(), maxWidthScaled)
        this.spriteVector.L(textRenderer.maxWidth * factor)
        rect.a()
        // Store the new bounding box width and notify listeners.
        val boundingBoxWidth: Double = this.spriteVector.n()
        settings.W1.setValue(settings, TextLayerSettings.Y1[1], boundingBoxWidth)
        // Once set up, onStateChangeEvent answers BOUNDING_BOX with updateText(false) and
        // PLACEMENT_INVALID with render().
        settings.dispatchEvent("TextLayerSettings.BOUNDING_BOX", false)
        settings.dispatchEvent("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
        vector.a()
    }

    fun updateFontSize() {
        val vector = obtainSpriteVector(this.getImageToScreenUITransformation())
        // Wrap width is v()·1000/p(), rounded; for example v() 300 and p() 50 give 6000.
        textRenderer.maxWidth = (vector.v() * 1000.0F / vector.p()).roundToInt()
        textRenderer.relayout()
        vector.a()
    }

    /**
     * Text bounds are centred on the origin, given one fifth of the line height as the f()
     * argument, and scaled by p()/1000. The caller owns the returned rect.
     */
    fun obtainSpriteDestinationRect(transformation: PooledTransformMatrix): MultiRect {
        val vector = obtainSpriteVector(transformation)
        val height = vector.p()

        val factor = height / 1000.0F
        val textRect = obtainTextRect()
        // Assumes the bounds start at (0,0): 0..400 x 0..120 becomes -200..200 x -60..60.
        textRect.offset(-textRect.right / 2F, -textRect.bottom / 2F)
        val fontMetrics = textRenderer.fontMetrics
                ?: textRenderer.paint.fontMetrics.also { textRenderer.fontMetrics = it }
        // The line height is bottom minus top; top -40 and bottom 10 pass 10 to f().
        textRect.f((fontMetrics.bottom - fontMetrics.top) / 5)

        textRect.M(factor)

        vector.a()
        return textRect
    }

    /**
     * Built without a screen transform: translate to the centre, mirror about the centre when o0()
     * is true, then rotate about the centre. The caller must recycle it.
     */
    fun obtainSpriteMatrix(): PooledTransformMatrix {
        val vector = obtainSpriteVector(null)

        val result = PooledTransformMatrix.obtain().apply {
            postTranslate(vector.r(), vector.s())
            if (settings.o0()) {
                postScale(-1f, 1f, vector.r(), vector.s())
            }
            postRotate(vector.u(), vector.r(), vector.s())
        }

        vector.a()
        return result
    }

    /**
     * Like obtainSpriteDestinationRect but scaled by c()/1000 and mapped through the sprite
     * transform. With rotation, mapRect gives the axis-aligned box around the rotated text. The
     * matrix is recycled here; the rect goes to the caller.
     */
    fun obtainSpriteScreenBounds(withRotation: Boolean): MultiRect {
        val vector = obtainSpriteVector(this.getImageToScreenUITransformation())
        val textSize = obtainTextRect()
        val scale = vector.c() / 1000.0F

        textSize.offset(-textSize.right / 2F, -textSize.bottom / 2F)

        (textRenderer.fontMetrics ?: textRenderer.paint.fontMetrics.also { textRenderer.fontMetrics = it }).let {
            val textHeightTotal = it.bottom - it.top
            textSize.f(textHeightTotal / 5)
        }

        textSize.M(scale)
        textSize.offset(-textSize.centerX(), -textSize.centerY())

        val result = PooledTransformMatrix.obtain().apply {
            postTranslate(vector.g(), vector.h())
            if (settings.o0()) {
                postScale(-1f, 1f, vector.g(), vector.h())
            }
            if (withRotation) {
                postRotate(vector.j(), vector.g(), vector.h())
            }
            mapRect(textSize)
        }

        result.recycle()
        vector.a()
        return textSize
    }

    /**
     * Obtained from q.Y and filled from the five placement values in settings; callers in this
     * file end it with a().
     */
    fun obtainSpriteVector(transformation: PooledTransformMatrix?) = q.Y.obtain().also {
        it.P(transformation, this.imageSize.width, this.imageSize.height)
        it.G(settings.k0(), settings.l0(), settings.x0(), settings.v0(), settings.g0())
    }

    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        // Paired with settings.t(this) in onDetachedFromUI.
        settings.b(this)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        settings.t(this)
    }

    override fun onDrawLayer(requested: RenderRequest) {
        val pool = ScreenRectPool.pool.obtain()

        // Preview on a screen renderer reuses the worker's texture through drawTask. Otherwise, as
        // for export, the text is drawn now into a texture the size of the region. A request that
        // is not a ProcessingRequest throws ClassCastException.
        val texturePlacement = ((requested as ProcessingRequest).isPreviewMode && !isHeadlessRenderer())

        val renderReference = requested.region
        val viewTransformation = requested.transformation

        val spriteDrawRect = obtainSpriteDestinationRect(viewTransformation)

        pool.tail.setSuccessor(spriteDrawRect)
        pool.tail = spriteDrawRect

        if (!textIncomplete || !texturePlacement) {
            // The crop rect in view space bounds the texture shape and feeds the outline uniforms
            // below.
            val translationLimit = transformSettings.value.getTransformedCropRect(viewTransformation)

            pool.tail.setSuccessor(translationLimit)
            pool.tail = translationLimit

            val spriteOperationMatrixDouble = obtainSpriteMatrix()

            pool.tail.setSuccessor(spriteOperationMatrixDouble)
            pool.tail = spriteOperationMatrixDouble
            spriteOperationMatrixDouble.postConcat(viewTransformation)

            if (texturePlacement) {
                // The quad is the transformed sprite rect; its pixels come from the texture the
                // worker filled.
                glLayerRect.setShape(spriteDrawRect, spriteOperationMatrixDouble, renderReference)
                glLayerRect.setTextureShape(spriteDrawRect, spriteOperationMatrixDouble, translationLimit)

                drawTask.requestUpdate()
            } else {
                val workerSafe = textRenderer.workerSafe
                workerSafe.update()
                // The quad covers the whole region, and the text is drawn into it at the exact
                // size and position for this request.
                glLayerRect.setShape(renderReference, null, renderReference)
                glLayerRect.setTextureShape(renderReference, null, translationLimit)

                // Unit-square corners to start; both arrays are passed to n() before setPolyToPoly
                // reads them.
                val srcTriangle = floatArrayOf(-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f)
                val dstTriangle = floatArrayOf(-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f)

                val stencilTransform = PooledTransformMatrix.obtain().also { pool.tail.setSuccessor(it); pool.tail = it }

                val spriteDrawRectInverted = workerSafe.obtainRealRectWithBounds()

                pool.tail.setSuccessor(spriteDrawRectInverted)
                pool.tail = spriteDrawRectInverted
                // Moved to the origin to match the translate(-left, -top) in drawText.
                spriteDrawRectInverted.offset(-spriteDrawRectInverted.left, -spriteDrawRectInverted.top)

                spriteDrawRectInverted.n(srcTriangle, false)
                spriteDrawRect.n(dstTriangle, false)

                // Maps text-bitmap corners onto the sprite rect, then into view space, then shifts
                // by the region origin. With the region at (200,100), view point (250,130) lands
                // at (50,30) in the texture.
                stencilTransform.setPolyToPoly(srcTriangle, 0, dstTriangle, 0, 4)
                stencilTransform.postConcat(spriteOperationMatrixDouble)
                stencilTransform.postTranslate(-renderReference.left, -renderReference.top)

                // Skips rasterising for regions of at most 1 px in both width and height.
                if (renderReference.width() > 1F || renderReference.height() > 1F) {
                    glTexture.setSize(renderReference.width().roundToInt(), renderReference.height().roundToInt())
                    val canvas: Canvas? = glTexture.lockCanvas()
                    // With no canvas, the frame is flagged incomplete and the pool is released
                    // before returning.
                    if (canvas == null) {
                        flagAsIncomplete()
                        pool.recycle()
                        return
                    }
                    try {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        canvas.setMatrix(stencilTransform)
                        drawText(canvas, settings.u0(), workerSafe)
                    } finally {
                        glTexture.unlockCanvas()
                    }
                }
            }

            // Crop geometry is normalised to the region: region 1000x500 and crop centre
            // (500,250), size 800x400 give 0.5, 0.5, 0.8, 0.8, with an aspect of 2.0.
            val widthRatio = translationLimit.centerX() / renderReference.width()
            val heightRatio = translationLimit.centerY() / renderReference.height()
            val widthHeightRatio = renderReference.width() / renderReference.height()
            val spriteWidthRatio = translationLimit.width() / renderReference.width()
            val spriteHeightRatio = translationLimit.height() / renderReference.height()

            // Nothing is drawn until the texture has content; flagAsIncomplete marks the frame as
            // not final.
            if (!glTexture.hasContent()) {
                flagAsIncomplete()
                textIncomplete = false
            } else {
                glProgramSticker.l(glTexture.textureType())
                val program = glProgramSticker
                glLayerRect.enable(program)

                // Uniform locations are looked up once and cached on the program.
                if (program.uImageHandle == -1) {
                    program.uImageHandle = program.i("u_image")
                }
                // The texture is bound to unit 0 and sampled through u_image.
                glTexture.bindTexture(program.uImageHandle, GLES20.GL_TEXTURE0)
                program.setOpacity(settings.a0())

                if (program.uOutsideLineColorHandle == -1) {
                    program.uOutsideLineColorHandle = program.i("u_outsideLineColor")
                }
                GLES20.glUniform4fv(program.uOutsideLineColorHandle, 1, outlineColor, 0)
                if (program.uOutsideLineAspectHandle == -1) {
                    program.uOutsideLineAspectHandle = program.i("u_outsideLineAspect")
                }
                GLES20.glUniform1f(program.uOutsideLineAspectHandle, widthHeightRatio)
                if (program.uOutsideRangeRectHandle == -1) {
                    program.uOutsideRangeRectHandle = program.i("u_outsideRangeRect")
                }
                GLES20.glUniform4f(program.uOutsideRangeRectHandle, widthRatio, heightRatio, spriteWidthRatio, spriteHeightRatio)
                // The program is disabled right after the draw, so each frame enables it again.
                glLayerRect.draw()

                glLayerRect.disable()

            }

        }
        pool.recycle()
    }

    override fun onDrawUI(canvas: Canvas) {

        // Handles and guides are drawn only when settings.R() is true.
        if (settings.R()) {
            val pool = ScreenRectPool.pool.obtain()

            val snapHelper = transformHandler

            val spriteBoundsWithOutRotation = obtainSpriteScreenBounds(false)
            pool.tail.setSuccessor(spriteBoundsWithOutRotation)
            pool.tail = spriteBoundsWithOutRotation

            val spriteBoundsWithRotation = obtainSpriteScreenBounds(true)
            pool.tail.setSuccessor(spriteBoundsWithRotation)
            pool.tail = spriteBoundsWithRotation

            val vector = obtainSpriteVector(getImageToScreenUITransformation())
            pool.tail.setSuccessor(vector)
            pool.tail = vector

            val transformationLimit = getShowState().H()
            pool.tail.setSuccessor(transformationLimit)
            pool.tail = transformationLimit

            // Guides are drawn before the handles so the handles appear on top.
            snapHelper.drawSnapGuides(canvas, vector, spriteBoundsWithOutRotation, spriteBoundsWithRotation, transformationLimit)
            pool.recycle()

            updateUIElements()
            touchHandler.draw(canvas)
        }
    }

    /**
     * A locked layer ignores the gesture; only the pool is obtained and recycled.
     */
    override fun onMotionEvent(event: PooledTouchEvent) {
        val pool = ScreenRectPool.pool.obtain()
        if (isMovable()) {
            this.updateUIElements()

            // All three vectors take the current transform and image size before the event is
            // read.
            this.startVector.P(this.getImageToScreenUITransformation(), this.imageSize.width, this.imageSize.height)
            this.spriteVector.P(this.getImageToScreenUITransformation(), this.imageSize.width, this.imageSize.height)
            this.dragVector.P(this.getImageToScreenUITransformation(), this.imageSize.width, this.imageSize.height)

            val dimension = this.obtainSpriteScreenBounds(true)

            pool.tail.setSuccessor(dimension)
            pool.tail = dimension

            val showState = this.getShowState()
            val imageToScreenUITransform = this.getImageToScreenUITransformation()
            // Filled by showState.B in screen UI space; the centre is snapped and then clamped to
            // it on each move.
            val imageRect = MultiRect.obtain(pool)

            showState.B(imageRect, imageToScreenUITransform)
            val snapHelper = transformHandler
            if (event.isStart) {
                // The start state is read from settings only on the first event; later moves build
                // on it.
                this.startVector.G(this.settings.k0(), this.settings.l0(), this.settings.x0(), this.settings.v0(), this.settings.g0())

                val firstTouch = event.screenEvent.getPosition()

                val element: TouchElement? = touchHandler.findElementAt(firstTouch)

                // A gesture on the width handle resizes the text box. A corner handle engages a
                // pivot transform; anything else is a free drag or pinch.
                if (element != null && element.type == SpinnerRingDrawable.WIDTH_HANDLE) {
                    this.isTouchingSprite = true
                    this.isTouchEngaged = true
                    val handleVector = q.Y.obtain()
                    // The handle vector uses the handle drawable's transform with a 1x1 size, so
                    // the element's position maps directly.
                    handleVector.P(touchHandler.getTransformation(), 1, 1)

                    q.J(handleVector, element.position()[0], element.position()[1])

                    this.dragVector.z(handleVector.g(), handleVector.h())
                    handleVector.a()

                    this.dragVector.L((this.settings.x0() * this.dragVector.o()).toFloat())
                } else {
                    this.isTouchingSprite = false
                    this.isTouchEngaged = (element is CornerHandleElement)
                }

                // Fixing the centre point makes scale and rotation pivot on the sprite centre
                // instead of between fingers.
                if (this.isTouchEngaged) {
                    this.savedX = this.startVector.g()
                    this.savedY = this.startVector.h()
                    event.screenEvent.setFixedCenterPoint(this.savedX, this.savedY)
                }

                val activePointerDrag = event.screenEvent.obtainTransformDifference()
                pool.tail.setSuccessor(activePointerDrag)
                pool.tail = activePointerDrag


                // The start position and rotation are snapped once; reset() then clears the snap
                // state for the moves that follow.
                this.startVector.z(
                    snapHelper.snapStartX(this.startVector.g(), imageRect, dimension),
                    snapHelper.snapStartY(this.startVector.h(), imageRect, dimension),
                    rotation = snapHelper.snapStartRotation(this.startVector.j(), activePointerDrag.angle)
                )
                snapHelper.reset()
            } else if (event.isRelease()) {
                snapHelper.reset()
            } else {

                if (this.isTouchEngaged) {
                    event.screenEvent.setFixedCenterPoint(this.savedX, this.savedY)
                }

                if (this.isTouchingSprite) {
                    val activePointerDragSprite = event.screenEvent.obtainTransformDifference()

                    // The radius change is doubled because the width grows on both sides of the
                    // centre: i() of 300 and a 25 px radius gain give 350.
                    val value = this.dragVector.i() +
                            TransformDiff.radiusDifference(activePointerDragSprite, this.dragVector.g(), this.dragVector.h()) * 2.0f

                    val maxTextHeight = (textRenderer.fontMetrics
                            ?: textRenderer.paint.fontMetrics.also { textRenderer.fontMetrics = it })
                        .let {
                            it.bottom - it.top
                        }

                    // The lower bound is startVector.p() times the line height over 1000; p() 80
                    // and a line height of 60 give 4.8.
                    val minSizeAllowed = this.startVector.p() * maxTextHeight / 1000.0f
                    this.spriteVector.D(max(value, minSizeAllowed))
                    // Store the new bounding box width and notify listeners.
                    val boundingBoxWidth: Double = this.spriteVector.n()
                    settings.W1.setValue(settings, TextLayerSettings.Y1[1], boundingBoxWidth)
                    settings.dispatchEvent("TextLayerSettings.BOUNDING_BOX", false)
                    settings.dispatchEvent("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)

                    activePointerDragSprite.recycle()
                    // Re-wraps the text to the new width without waiting for the BOUNDING_BOX
                    // event.
                    updateFontSize()
                } else {

                    // Each move starts again from startVector and applies the difference from
                    // obtainTransformDifference, so changes are measured from the gesture start
                    // instead of adding up frame by frame.
                    this.spriteVector.y(this.startVector.g(), this.startVector.h(), this.startVector.k(), this.startVector.c(), this.startVector.j())
                    val sourceTouchEvent = event.screenEvent.obtainTransformDifference()

                    pool.tail.setSuccessor(sourceTouchEvent)
                    pool.tail = sourceTouchEvent

                    this.spriteVector.C(sourceTouchEvent.xDiff, sourceTouchEvent.yDiff)

                    // One pinch scale is applied to both k() and c().
                    this.spriteVector.F(sourceTouchEvent.scale * this.spriteVector.k())
                    this.spriteVector.A(sourceTouchEvent.scale * this.spriteVector.c())

                    // The third argument is true for multi-touch or a handle-driven gesture.
                    this.spriteVector.E(snapHelper.snapRotation(this.spriteVector.j() + sourceTouchEvent.angleDiff, sourceTouchEvent.angle, event.pointerCount() > 1 || this.isTouchEngaged))

                    this.spriteVector.B(snapHelper.snapX(this.spriteVector.g(), imageRect, dimension), snapHelper.snapY(this.spriteVector.h(), imageRect, dimension))
                    // Clamping comes after snapping, so a snap can never leave the centre outside
                    // the image rect.
                    this.spriteVector.B(MathUtils.clampFloat(this.spriteVector.g(), imageRect.left, imageRect.right), MathUtils.clampFloat(this.spriteVector.h(), imageRect.top, imageRect.bottom))

                    // Three of the stored values are divided by o(), so settings stay independent
                    // of the current screen scale.
                    this.settings.y0(this.spriteVector.l(), this.spriteVector.m(), this.spriteVector.p() / this.spriteVector.o(), this.spriteVector.v() / this.spriteVector.o(), this.spriteVector.u())
                }
            }

            // Re-renders after every event on a movable layer, start and release included.
            render()
        }
        pool.recycle()
    }

    /**
     * Zeroed sizes and a cleared flag make the next update re-render from scratch.
     */
    override fun onRebound() {
        this.updateInProgress = false
        this.textureSize[0] = 0
        this.textureSize[1] = 0

        render()
    }
    override fun onStateChangeEvent(event: String) {
        // Events are ignored before setup. Placement and appearance events only re-render; config,
        // bounding box and state-revert events re-layout the text.
        if (this.isSetupDone()) when (event) {
            "TextLayerSettings.SpriteLayer.COLOR_FILTER", "TextLayerSettings.SpriteLayer.POSITION", "TextLayerSettings.EDIT_MODE", "TextLayerSettings.SpriteLayer.PLACEMENT_INVALID" -> render()
            "TextLayerSettings.CONFIG", "TextLayerSettings.BOUNDING_BOX", "TextLayerSettings.STATE_REVERTED" -> this.updateText(false)
            else -> return
        }
    }


    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)

    }
    override fun setImageRect(rect: Rect) {
        // Refreshes the image-to-screen transform first; every obtain method below uses it.
        this.setImageToScreenUITransformation(this.getShowState().K())
        this.needsLayout = true

        settings.let {
            val textConfig = it.u0()
            // Holds textConfig.a, which becomes the renderer's text.
            val newTextConfigSizeScale = textConfig.a

            textRenderer.paint.typeface = textConfig.b?.b()
                    ?: Typeface.DEFAULT

            textRenderer.paint.textAlign = textConfig.e
            textRenderer.text = newTextConfigSizeScale

            textRenderer.fontMetrics = null

            textRenderer.invalidate(false)

            // When n0() is true the stored placement is kept and only the wrap is updated.
            // Otherwise a default is placed: on a 1080x1920 stage, centre (540,960), values 810
            // and 54, rotation 0.
            if (it.n0()) {
                this.updateFontSize()
            } else {
                val pool = ScreenRectPool.pool.obtain()
                val vector = this.obtainSpriteVector(this.getImageToScreenUITransformation())
                pool.tail.setSuccessor(vector)
                pool.tail = vector

                val transformationLimit = this.getShowState().H()
                pool.tail.setSuccessor(transformationLimit)
                pool.tail = transformationLimit

                vector.y(
                    transformationLimit.centerX(),
                    transformationLimit.centerY(),
                    0.75F * Math.min(transformationLimit.width(), transformationLimit.height()),
                    0.05F * Math.min(transformationLimit.width(), transformationLimit.height()),
                    0.0F
                )

                it.y0(vector.l(), vector.m(), vector.p() / vector.o(), vector.v() / vector.o(), vector.u())
                val spriteMirrored = transformSettings.value.f0()
                // Y() is called when transformSettings.f0() differs from o0().
                if (spriteMirrored != it.o0())
                    it.Y()

                updateBoundingBox()
                pool.recycle()
            }
        }

        textRenderer.commit()
        updateText(false)

        // Unblocks glSetup and updateText from now on.
        this.isReady = true
        this.render()
    }

    fun updateUIElements() {
        obtainSpriteDestinationRect(getImageToScreenUITransformation())

        val spriteVector = q.Y.obtain()
        spriteVector.P(getImageToScreenUITransformation(), imageSize.width, imageSize.height)
        spriteVector.G(settings.k0(), settings.l0(), settings.x0(), settings.v0(), settings.g0())

        val currentSpriteRect = MultiRect.obtainEmpty()
        val imageToScreenUITransform = getImageToScreenUITransformation()

        // The handles share the screen UI transform, centre and rotation with the sprite, so they
        // line up with it.
        touchHandler.setTransformation(imageToScreenUITransform)

        val spriteX = spriteVector.r()
        val spriteY = spriteVector.s()

        touchHandler.setCenterX(spriteX)
        touchHandler.setCenterY(spriteY)
        touchHandler.rotation = spriteVector.u()

        currentSpriteRect.recycle()

        val objectBounds = obtainSpriteDestinationRect(getImageToScreenUITransformation())
        // Handle size is the sprite's destination rect in screen UI space.
        touchHandler.setSize(objectBounds.width(), objectBounds.height())

        objectBounds.recycle()
        spriteVector.a()
    }

    // The text layer as the layer tasks (LayerTask 1: layout, 2: draw) run it (the layer interface d).
    @Volatile
    private var wantRefresh = false

    /** The text has no bitmap cache to load. */
    override fun loadBitmapCacheAsync() {}

    /** Whether the texture holds the rendered text. */
    override fun isInitialTextureRendered(): Boolean = z

    /** Takes the current screen size: the texture follows the text's size on screen. */
    override fun setImageDimensions() {
        // Not forced, so this only re-renders once set up and when the size has moved by more than
        // 128 px.
        updateTextureSize(false)
    }

    /**
     * Only these two accessors read and write this flag in this file.
     */
    override fun getWantRefresh(): Boolean = wantRefresh

    override fun setWantRefresh(value: Boolean) {
        wantRefresh = value
    }

    /** Lays the text out and renders it again. */
    override fun refresh() {
        // Not forced, so a call during a running update is deferred through renderPending.
        updateText(false)
    }

    // The members the render worker (RenderWorker, task 0) reads under their short names.
    /** The lock the render worker holds while it draws the text (b1 reads as renderLock). */
    val b1: ReentrantLock
        get() = renderLock

    /** The text renderer (L reads as textRenderer). */
    val L: TextRenderer
        get() = textRenderer

    /** The texture size the worker renders at (A reads as pendingTextureSize). */
    val A: IntArray
        get() = pendingTextureSize

    /** The layer's settings (a_3). */
    val a_3: TextLayerSettings
        get() = settings

    /** Draws the text (d reads as drawText). */
    fun d(canvas: Canvas, config: TextStickerConfig, workerSafe: WorkerTextDrawer) = drawText(canvas, config, workerSafe)

    /** Whether the texture holds the text as last rendered (z). */
    @Volatile
    var z: Boolean = false

    /** Whether a text update runs (H reads as updateInProgress). */
    var H: Boolean
        get() = updateInProgress
        set(value) {
            // Clearing this lets the next updateText run immediately instead of being deferred.
            updateInProgress = value
        }

    /** What the worker calls once it is done (J1.b()): runs an update asked for meanwhile, else renders. */
    val J1 = UpdateDone()

    inner class UpdateDone {
        fun b() {
            // renderPending is cleared before updateText(false), so one deferred request causes
            // one rerun.
            if (renderPending) {
                renderPending = false
                updateText(false)
            } else {
                render()
            }
        }
    }

    companion object {
        /** The layer's canvas texture, as the render worker reads it (c). */
        @JvmStatic
        fun c(layer: TextLayer): CanvasTexture = layer.glTexture

        /**
         * RGBA floats uploaded as the u_outsideLineColor uniform in onDrawLayer.
         */
        private val outlineColor = floatArrayOf(0.09411765F, 0.09411765F, 0.09411765F, 1.0F)
        /**
         * The constants from here through snapAngles are passed to the TransformSnapHelper
         * constructor.
         */
        private const val defaultHandleSize = 10F
        private const val dragThreshold = 0.05F
        private const val scaleThreshold = 0.05F
        private const val rotateThreshold = 0.05F
        private const val shearThreshold = 0.05F
        private const val snapToGrid = true
        private const val keepAspectRatio = true
        /**
         * Multiples of 45 degrees from 0 to 360, both ends included.
         */
        private val snapAngles = floatArrayOf(0F, 45F, 90F, 135F, 180F, 225F, 270F, 315F, 360F)
        /**
         * Read by updateText; being true, it always picks updateBoundingBox over updateFontSize
         * when text or font changes.
         */
        const val PREFER_BOUNDING_UPDATE = true

        /**
         * The layer's delegated properties (its GL objects). Read by the text settings before a text layer is made,
         * so that this class is loaded first.
         */
        @JvmField
        val L1: Array<kotlin.reflect.KProperty<*>> = arrayOf(TextLayer::glTexture, TextLayer::glLayerRect, TextLayer::glProgramSticker)
    }


}
