/*
 * Draws a text-design layer as a textured GL sprite and handles its on-screen handles and touch
 * gestures. Placement is read from layerSettings into pooled vectors by obtainSpriteVector, and
 * the rect and matrix helpers turn these into sprite-local or screen-space geometry. onDrawLayer
 * feeds that geometry to two rect drawables: one for an optional background pass and one for the
 * sprite texture. Re-rasterising is gated by scheduleRender, which compares a requested pixel area
 * with lastSpriteSize; glSetup and content-changing state events reset that value to -1 so the
 * next size check passes. Pooled objects made along the way are appended to a ScreenRectPool
 * entry's chain before that entry's recycle().
 */
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.opengl.GLES20
import com.walletconnect.gestures.HelperUtils
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Implements StateChangeListener so it can hand itself to layerSettings in onAttachedToUI and
 * receive the event strings matched in onStateChangeEvent.
 */
class StickerRenderer(
    stateHandler: StateHandler,
    layerSettings: TextDesignLayerSettings
) : BaseRenderer(stateHandler, layerSettings), StateChangeListener {

    /**
     * Includes the identity hash so that two renderer instances get different tags.
     */
    val tag: String = "${System.identityHashCode(this@StickerRenderer)}StickerRenderer"
    val layerSettings = layerSettings
    val paint = Paint()
    /**
     * Set by scheduleRender just before the render task starts and cleared by onRebound; while it
     * is true, scheduleRender and refreshSprite do nothing.
     */
    @Volatile
    var renderInProgress = false
    /**
     * While false, onDrawLayer flags the frame as incomplete instead of drawing; onRebound and an
     * invalid glTexture set it back to false.
     */
    @Volatile
    var textureReady = false
    val baseScale: Float = 1.0f
    /**
     * Pixel area last handed to renderTask; -1 means none, which lets the next scheduleRender call
     * through regardless of threshold.
     */
    var lastSpriteSize: Long = -1L
    var isDragging: Boolean = false
    var isScaling: Boolean = false
    /**
     * Area of the render most recently started by scheduleRender.
     */
    var pendingSize: Long = -1L
    /**
     * Sprite centre captured at the start of a drag and reapplied as the fixed centre on every
     * following move event.
     */
    var savedX = 0f
    var savedY = 0f
    lateinit var glClearScissor: ly.img.android.opengl.canvas.b
    lateinit var glProgramSticker: StickerProgram
    lateinit var glLayerRect: GlRectDrawable
    lateinit var glProgramInvertCut: InvertCutProgram
    lateinit var glInvertCutRect: GlRectDrawable
    lateinit var glTexture: RenderBuffer
    var imageWidth = 0
    var imageHeight = 0
    /**
     * Long.MAX_VALUE, so the third clamp in scheduleRender never lowers a value.
     */
    val maxSize = Long.MAX_VALUE
    /**
     * Filled from displayMetrics in setImageRect; their product caps the area that scheduleRender
     * requests.
     */
    var screenWidth = 0
    var screenHeight = 0
    val imageRect = Rect()
    val displayMetrics = resources.displayMetrics
    /**
     * vectorStart keeps the placement at gesture start, vectorPrevious is rebuilt and edited on
     * each move, and vectorCurrent holds the scale-handle reference.
     */
    val vectorStart = ly.img.android.pesdk.utils.q()
    val vectorPrevious = ly.img.android.pesdk.utils.q()
    val vectorCurrent = ly.img.android.pesdk.utils.q()
    val renderTask = RenderTaskRunner(this)
    @Volatile
    var forceRebuild = false
    /**
     * Gets ROTATION_STEPS and the state handler; its snap methods adjust gesture results in
     * onMotionEvent, and drawGuides is used in onDrawUI.
     */
    val transformController = TransformController(10F, 0.05F, 0.05F, 0.05F, 0.05F, true, true, ROTATION_STEPS, stateHandler)
    val uiElements = UiElements()
    /**
     * Recomputed in setImageRect; text size is divided by it for UI padding, and it converts
     * between handle distance and text size while scaling.
     */
    var pixelScale = 2.0f
    val textRenderer = ly.img.android.pesdk.backend.text_design.renderer.a(stateHandler)
    val transformSettings: TransformSettings = layerSettings.D(TransformSettings::class.java)

    init {
        setWillDrawUi(true)
    }

    /**
     * Clamps the requested area to at least 16384 and at most the screen area, then starts a
     * render only when the change is large enough. Example: on a 1080×2340 screen, a request of
     * 3,000,000 becomes 2,527,200, and 10,000 becomes 16384. lastSpriteSize and pendingSize are
     * updated before the task runs. With immediate set, run() is called on the current thread;
     * otherwise runAsync() is used.
     */
    fun scheduleRender(size: Long, immediate: Boolean) {
        var clampedSize = size
        if (clampedSize < 16384L) {
            clampedSize = 16384L
        }
        if (clampedSize > screenHeight * screenWidth) {
            clampedSize = (screenHeight * screenWidth).toLong()
        }
        if (clampedSize > maxSize) {
            clampedSize = maxSize
        }
        // Skips when a render is already running or when glSetup has not yet created glTexture.
        if (!renderInProgress && this::glTexture.isInitialized) {
            val expectedTexArea = (glTexture.textureWidth + 2) * (glTexture.textureHeight + 2)
            val currentArea = glTexture.textureWidth * glTexture.textureHeight
            // The area difference for a W×H texture is 2W+2H+4, with a floor of 16384. For a
            // 1000×500 texture: 3,004 becomes 16384. For the initial 1×1 texture: 8 becomes 16384.
            val threshold = if (expectedTexArea - currentArea < 16384) 16384 else expectedTexArea - currentArea
            // A request goes through when no size has been recorded or when the new area differs
            // from the last one by at least the threshold.
            if (lastSpriteSize < 0 || Math.abs(clampedSize - lastSpriteSize) >= threshold) {
                renderInProgress = true
                pendingSize = clampedSize
                lastSpriteSize = clampedSize
                if (immediate) {
                    renderTask.run()
                } else {
                    renderTask.runAsync()
                }
            }
        }
    }

    /**
     * Uses the padded sprite rect in screen-UI space, rounded to a whole area, as the size
     * request. Returns true whenever it reaches scheduleRender, even if scheduleRender then starts
     * nothing. Returns false when a render is running or imageRect is empty.
     */
    fun refreshSprite(immediate: Boolean): Boolean {
        if (!renderInProgress && imageRect.width() > 0 && imageRect.height() > 0) {
            val destinationRect = obtainSpriteRectWithPadding(getImageToScreenUITransformation())
            scheduleRender(AnimationValueUtils.roundToLong(destinationRect.width() * destinationRect.height()), immediate)
            destinationRect.recycle()
            return true
        } else {
            return false
        }
    }

    /**
     * Same centred rect as obtainSpriteDestinationRect, then passed to f with layerSettings.v0()
     * multiplied by vector.t(), before it is returned to the caller.
     */
    fun obtainSpriteRectWithPadding(transformation: PooledTransformMatrix): MultiRect {
        val vector = obtainSpriteVector(transformation)
        val spriteWidth = MultiRect.createFitted(imageWidth, imageHeight, vector.t(), vector.t())
        spriteWidth.offset(-spriteWidth.centerX(), -spriteWidth.centerY())
        spriteWidth.f((layerSettings.v0() * vector.t()).toFloat())
        vector.a()
        return spriteWidth
    }

    /**
     * Moves the touch point into sprite-local space with the inverse of obtainSpriteMatrix. It
     * then tests the point against the centred sprite rect after f(uiDensity * 10), so flips and
     * rotation are taken into account.
     */
    override fun doRespondOnClick(event: PooledTouchEvent): Boolean {
        val spriteRect = obtainSpriteDestinationRect(getImageToScreenUITransformation())
        spriteRect.f(uiDensity * 10)
        val touchPoint = event.getPosition()
        val inverseMatrix = obtainSpriteMatrix().copyInverse()
        inverseMatrix.mapPoints(touchPoint)
        inverseMatrix.recycle()
        val isContained = spriteRect.contains(touchPoint[0], touchPoint[1])
        spriteRect.recycle()
        return isContained
    }

    /**
     * Creates all GL objects and resets lastSpriteSize, so refreshSprite(true) can start a
     * synchronous first render. Its result is returned: false if imageRect is still empty.
     */
    override fun glSetup(): Boolean {
        glLayerRect = GlRectDrawable()
        glInvertCutRect = GlRectDrawable()
        // Starts at 1×1; scheduleRender then uses the 16384 floor as its threshold until the
        // texture is resized.
        glTexture = RenderBuffer(1, 1).apply {
            // GL_LINEAR filtering, GL_CLAMP_TO_EDGE wrapping
            setParameters(9729, 9729, 33071, 33071)
        }
        glProgramSticker = StickerProgram().apply {
            setUseDynamicInput(true)
        }
        glProgramInvertCut = InvertCutProgram()
        glClearScissor = ly.img.android.opengl.canvas.b()
        forceRebuild = true
        lastSpriteSize = -1L
        return refreshSprite(true)
    }

    override fun isRelativeToCrop(): Boolean {
        return false
    }

    /**
     * Fits the image's aspect ratio into a square whose side is vector.t(), then centres it on the
     * origin. The matrix from obtainSpriteMatrix can then place it by translating to the sprite
     * centre.
     */
    fun obtainSpriteDestinationRect(transformation: PooledTransformMatrix): MultiRect {
        val vector = obtainSpriteVector(transformation)
        val spriteRect = MultiRect.createFitted(imageWidth, imageHeight, vector.t(), vector.t())
        spriteRect.offset(-spriteRect.centerX(), -spriteRect.centerY())
        vector.a()
        return spriteRect
    }

    /**
     * Built from the vector with no transformation. The steps are: translate to the centre, mirror
     * horizontally about it when layerSettings.o0() is true, then rotate about it. Mirroring
     * before rotation keeps the rotation direction in screen terms.
     */
    fun obtainSpriteMatrix(): PooledTransformMatrix {
        val vector = obtainSpriteVector(null)
        val transformationMatrix = PooledTransformMatrix.obtain()
        transformationMatrix.postTranslate(vector.r(), vector.s())
        if (layerSettings.o0()) {
            transformationMatrix.postScale(-1.0f, 1.0f, vector.r(), vector.s())
        }
        transformationMatrix.postRotate(vector.u(), vector.r(), vector.s())
        vector.a()
        return transformationMatrix
    }

    /**
     * Screen-space counterpart of obtainSpriteDestinationRect, using the g/h/i/j values of a
     * vector built with the screen-UI transformation. With includeRotation false, only translation
     * and the optional mirror are applied, so the result is not rotated.
     */
    fun obtainSpriteScreenBounds(includeRotation: Boolean): MultiRect {
        val vector = obtainSpriteVector(getImageToScreenUITransformation())
        val screenRect = MultiRect.createFitted(imageWidth, imageHeight, vector.i(), vector.i())
        screenRect.offset(-screenRect.centerX(), -screenRect.centerY())
        val transformationMatrix = PooledTransformMatrix.obtain()
        transformationMatrix.postTranslate(vector.g(), vector.h())
        if (layerSettings.o0()) {
            transformationMatrix.postScale(-1.0f, 1.0f, vector.g(), vector.h())
        }
        if (includeRotation) {
            transformationMatrix.postRotate(vector.j(), vector.g(), vector.h())
        }
        transformationMatrix.mapRect(screenRect)
        transformationMatrix.recycle()
        vector.a()
        return screenRect
    }

    /**
     * Returns a pooled vector filled first from the transformation and the imageRect size, then
     * from four layerSettings values. Every caller in this class either calls a() on it or chains
     * it to a pool entry.
     */
    fun obtainSpriteVector(transformation: PooledTransformMatrix?): ly.img.android.pesdk.utils.q {
        val vector = ly.img.android.pesdk.utils.q.Y.o()
        vector.P(transformation, imageRect.width(), imageRect.height())
        vector.H(layerSettings.k0(), layerSettings.l0(), layerSettings.y0(), layerSettings.g0())
        return vector
    }

    /**
     * Redraws so that activation-dependent output is refreshed.
     */
    override fun onActivated() {
        super.onActivated()
        render()
    }

    /**
     * Registers for state events; onDetachedFromUI undoes this with layerSettings.t.
     */
    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        layerSettings.b(this)
    }

    override fun onDeactivated() {
        super.onDeactivated()
        render()
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        layerSettings.t(this)
    }

    /**
     * Until textureReady is set, it only flags the frame as incomplete and asks for a sprite in
     * preview mode. Otherwise it builds the sprite's model-view matrix in request space and
     * collects four rects. When layerSettings.A0() is true, it draws a background pass. It then
     * draws the texture with outline uniforms. In preview mode each path ends by calling
     * refreshSprite(false).
     */
    override fun onDrawLayer(requested: RenderRequest) {
        val pooledScreenRect = ScreenRectPool.obtain()
        if (!textureReady) {
            if ((requested as ProcessingRequest).isPreviewMode) {
                refreshSprite(false)
            }
            flagAsIncomplete()
            pooledScreenRect.recycle()
            if (requested.isPreviewMode) {
                refreshSprite(false)
            }
        } else {
            val modelViewMatrix = obtainSpriteMatrix() // Combined model-view matrix
            // The request's transformation goes after the sprite matrix, so placement happens in
            // image space before mapping to the request region.
            modelViewMatrix.postConcat((requested as ProcessingRequest).transformation)
            val renderTexture = requested.region
            val crop = transformSettings.getTransformedCropRect(requested.transformation)
            pooledScreenRect.tail.setSuccessor(crop)
            pooledScreenRect.tail = crop
            val cutOutRect = obtainSpriteDestinationRect(requested.transformation)
            // Applies f(-1.0f) to this copy before it becomes the texture rect of the background
            // pass.
            cutOutRect.f(-1.0f)
            pooledScreenRect.tail.setSuccessor(cutOutRect)
            pooledScreenRect.tail = cutOutRect
            val invertedCrop = obtainSpriteRectWithPadding(requested.transformation)
            pooledScreenRect.tail.setSuccessor(invertedCrop)
            pooledScreenRect.tail = invertedCrop
            val destination2 = obtainSpriteDestinationRect(requested.transformation)
            pooledScreenRect.tail.setSuccessor(destination2)
            pooledScreenRect.tail = destination2
            // The sprite quad's texture coordinates are set against the crop rect, and the
            // background quad's against cutOutRect with no matrix.
            glLayerRect.setShape(destination2, modelViewMatrix, requested.region)
            glLayerRect.setTextureRect(destination2, modelViewMatrix, crop)
            glInvertCutRect.setShape(invertedCrop, modelViewMatrix, requested.region)
            glInvertCutRect.setTextureRect(invertedCrop, null, cutOutRect)
            // Crop centre and size as fractions of the region. Example: a 1000×800 region with a
            // 600×400 crop centred at (500, 400) gives (0.5, 0.5, 0.6, 0.5) and an aspect ratio of
            // 1.25.
            val translationX = crop.centerX() / renderTexture.width()
            val translationY = crop.centerY() / renderTexture.height()
            val scaleX = crop.width() / renderTexture.width()
            val scaleY = crop.height() / renderTexture.height()
            val aspectRatio = renderTexture.width() / renderTexture.height()
            if (layerSettings.A0()) {
                // The background pass runs between glClearScissor.d/c and b, with the crop rect
                // and region passed to d.
                glClearScissor.d(crop, renderTexture)
                glClearScissor.c()
                val backgroundColor = layerSettings.u0()
                glInvertCutRect.enable(glProgramInvertCut)
                // Splits the ARGB int into 0..1 floats for the uniform. Example: 0x80FF0000 gives
                // red 1, green 0, blue 0, alpha about 0.502.
                val red = Color.red(backgroundColor) / 255.0f
                val green = Color.green(backgroundColor) / 255.0f
                val blue = Color.blue(backgroundColor) / 255.0f
                val alpha = Color.alpha(backgroundColor) / 255.0f
                // Uniform locations are looked up lazily on first use
                if (glProgramInvertCut.backgroundColorHandle == -1) {
                    glProgramInvertCut.backgroundColorHandle = glProgramInvertCut.getUniform("u_background_color")
                }
                GLES20.glUniform4f(glProgramInvertCut.backgroundColorHandle, red, green, blue, alpha)
                glInvertCutRect.draw()
                glInvertCutRect.c()
                glClearScissor.b()
            }
            // Outside preview, the sprite is re-rendered synchronously at the size of the
            // destination rect for this request.
            if (!requested.isPreviewMode) {
                val resetRect = obtainSpriteDestinationRect(requested.transformation)
                scheduleRender(AnimationValueUtils.roundToLong(resetRect.width() * resetRect.height()), true)
                resetRect.recycle()
            }
            // After any render started above, an invalid texture turns textureReady off and the
            // frame is flagged as incomplete instead of drawn.
            if (!glTexture.isValid()) {
                flagAsIncomplete()
                textureReady = false
                pooledScreenRect.recycle()
                if (requested.isPreviewMode) {
                    refreshSprite(false)
                }
            } else {
                glLayerRect.enable(glProgramSticker)
                if (glProgramSticker.imageHandle == -1) {
                    glProgramSticker.imageHandle = glProgramSticker.getUniform("u_image")
                }
                // Bind to GL_TEXTURE0
                glTexture.bindTexture(glProgramSticker.imageHandle, 33984)
                // Opacity comes from layerSettings.a0(); the outline uniforms follow, each
                // location fetched once and cached on the program.
                glProgramSticker.setOpacity(layerSettings.a0())
                if (glProgramSticker.outsideLineColorHandle == -1) {
                    glProgramSticker.outsideLineColorHandle = glProgramSticker.getUniform("u_outsideLineColor")
                }
                GLES20.glUniform4fv(glProgramSticker.outsideLineColorHandle, 1, OUTLINE_COLOR, 0)
                if (glProgramSticker.outsideLineAspectHandle == -1) {
                    glProgramSticker.outsideLineAspectHandle = glProgramSticker.getUniform("u_outsideLineAspect")
                }
                GLES20.glUniform1f(glProgramSticker.outsideLineAspectHandle, aspectRatio)
                if (glProgramSticker.outsideRangeRectHandle == -1) {
                    glProgramSticker.outsideRangeRectHandle = glProgramSticker.getUniform("u_outsideRangeRect")
                }
                GLES20.glUniform4f(glProgramSticker.outsideRangeRectHandle, translationX, translationY, scaleX, scaleY)
                glLayerRect.draw()
                glLayerRect.c()
                pooledScreenRect.recycle()
                if (requested.isPreviewMode) {
                    refreshSprite(false)
                }
            }
        }
    }

    /**
     * Only runs when layerSettings.R() is true. Gathers the unrotated and rotated screen bounds,
     * the screen-space vector and the visible area from the show state, and passes them to
     * drawGuides. It then refreshes and draws the handles.
     */
    override fun onDrawUI(canvas: Canvas) {
        if (layerSettings.R()) {
            val pooledScreenRect = ScreenRectPool.obtain()
            val spriteScreenRect = obtainSpriteScreenBounds(false)
            pooledScreenRect.tail.setSuccessor(spriteScreenRect)
            pooledScreenRect.tail = spriteScreenRect
            val spriteVector = obtainSpriteVector(getImageToScreenUITransformation())
            pooledScreenRect.tail.setSuccessor(spriteVector)
            pooledScreenRect.tail = spriteVector
            val rotatedScreenRect = obtainSpriteScreenBounds(true)
            pooledScreenRect.tail.setSuccessor(rotatedScreenRect)
            pooledScreenRect.tail = rotatedScreenRect
            val visibleRect = MultiRect.obtain(pooledScreenRect)
            getShowState().B(visibleRect, getImageToScreenUITransformation())
            transformController.drawGuides(canvas, spriteVector, spriteScreenRect, rotatedScreenRect, visibleRect)
            pooledScreenRect.recycle()
            updateUIElements()
            uiElements.draw(canvas)
        }
    }

    /**
     * The three vectors are reloaded from the screen-UI transformation on every event. A gesture
     * start fixes the initial state; release only resets the controller. Other events either
     * resize through the scale handle or move, scale and rotate the sprite, writing results to
     * layerSettings. The pool entry is recycled and render() called even when the layer is not
     * movable.
     */
    override fun onMotionEvent(event: PooledTouchEvent) {
        val pooledScreenRect = ScreenRectPool.obtain()
        if (isMovable()) {
            updateUIElements()
            val imageToScreenUITransformation = getImageToScreenUITransformation()
            val imageToScreenUITransformation2 = imageToScreenUITransformation
            val width = imageRect.width()
            val height = imageRect.height()
            vectorStart.P(imageToScreenUITransformation2, width, height)
            val imageToScreenUITransformation3 = getImageToScreenUITransformation()
            val imageToScreenUITransformation4 = imageToScreenUITransformation3
            val width2 = imageRect.width()
            val height2 = imageRect.height()
            vectorPrevious.P(imageToScreenUITransformation4, width2, height2)
            val imageToScreenUITransformation5 = getImageToScreenUITransformation()
            val imageToScreenUITransformation6 = imageToScreenUITransformation5
            val width3 = imageRect.width()
            val height3 = imageRect.height()
            vectorCurrent.P(imageToScreenUITransformation6, width3, height3)
            val spriteScreenRect = obtainSpriteScreenBounds(true)
            pooledScreenRect.tail.setSuccessor(spriteScreenRect)
            pooledScreenRect.tail = spriteScreenRect
            val visibleRect = MultiRect.obtain(pooledScreenRect)
            getShowState().B(visibleRect, getImageToScreenUITransformation())
            if (event.isGestureStart) {
                vectorStart.H(layerSettings.k0(), layerSettings.l0(), layerSettings.y0(), layerSettings.g0())
                val touchPoint = event.screenEvent.getPosition()
                val activeElement = uiElements.findElementAt(touchPoint)
                // Touching the scale handle turns on both scaling and a fixed centre. The handle
                // position is mapped through the UI elements' transformation into vectorCurrent.
                // textHeightScale is w0 × v0 / pixelScale; for example, 2 × 30 / 3 gives 20.
                if (activeElement != null && activeElement.type == UiElements.SCALE_HANDLE_TYPE) {
                    isScaling = true
                    isDragging = true
                    val touchVector = ly.img.android.pesdk.utils.q.Y.o()
                    touchVector.P(uiElements.getTransformation(), 1, 1)
                    ly.img.android.pesdk.utils.q.J(touchVector, activeElement.getPosition()[0], activeElement.getPosition()[1])
                    ly.img.android.pesdk.utils.q.z(vectorCurrent, touchVector.g(), touchVector.h(), 0.0f, 12)
                    touchVector.a()
                    val textSize = layerSettings.v0()
                    val textHeightScale = layerSettings.w0() * textSize / pixelScale
                    vectorCurrent.L((vectorCurrent.o() * textHeightScale).toFloat())
                    vectorCurrent.D(vectorCurrent.i() + vectorStart.i())
                } else {
                    isScaling = false
                    // A touch on no element, or on any other element type, leaves dragging off.
                    isDragging = activeElement is CenterFixedElement
                }
                // Pinning the gesture centre to the sprite centre makes scaling and rotating pivot
                // around the sprite.
                if (isDragging) {
                    savedX = vectorStart.g()
                    savedY = vectorStart.h()
                    event.screenEvent.setFixedCenter(savedX, savedY)
                }
                val translationInfo = event.screenEvent.obtainTransformDifference()
                pooledScreenRect.tail.setSuccessor(translationInfo)
                pooledScreenRect.tail = translationInfo
                val touchDensity = translationInfo.angle
                // Starting snap values are computed from the initial centre and rotation and
                // stored in vectorStart before the controller's state is reset.
                val touchPoint2 = transformController.initialSnapX(vectorStart.g(), visibleRect, spriteScreenRect)
                val touchPoint3 = transformController.initialSnapY(vectorStart.h(), visibleRect, spriteScreenRect)
                val touchAngle = transformController.initialSnapRotation(vectorStart.j(), touchDensity)
                ly.img.android.pesdk.utils.q.z(vectorStart, touchPoint2, touchPoint3, touchAngle, 4)
                transformController.reset()
            } else if (event.isRelease()) {
                transformController.reset()
            } else {
                if (isDragging) {
                    event.screenEvent.setFixedCenter(savedX, savedY)
                }
                // New size = handle distance + vectorCurrent size − starting size, floored at 0.
                // Example: 50 + 200 − 120 gives 130. The result is converted back into text size
                // by multiplying by pixelScale and dividing by w0, the inverse of the start-time
                // scaling.
                if (isScaling) {
                    val touchInfo = event.screenEvent.obtainTransformDifference()
                    val textSize = vectorCurrent.i()
                    val scaledSize = Math.max(HelperUtils.getTransformedWidth(touchInfo, vectorCurrent.g(), vectorCurrent.h()) + textSize - vectorStart.i(), 0f)
                    vectorPrevious.D(scaledSize)
                    val textHeightScale = vectorPrevious.n()
                    val finalTextSize = textHeightScale * pixelScale / layerSettings.w0()
                    layerSettings.W1.e(layerSettings, TextDesignLayerSettings.d2[1], finalTextSize)
                    touchInfo.a()
                } else {
                    // Rebuilt from vectorStart on every move. The steps are: shift by the gesture
                    // offset, scale, snap rotation (allowed when dragging or when more than one
                    // pointer is down), then snap x and y.
                    vectorPrevious.x(vectorStart.g(), vectorStart.h(), vectorStart.i(), vectorStart.j())
                    val touchInfo = event.screenEvent.obtainTransformDifference()
                    pooledScreenRect.tail.setSuccessor(touchInfo)
                    pooledScreenRect.tail = touchInfo
                    vectorPrevious.C(touchInfo.xDiff, touchInfo.yDiff)
                    vectorPrevious.D(vectorPrevious.i() * touchInfo.scale)
                    vectorPrevious.E(transformController.snapRotation(vectorPrevious.j() + touchInfo.angleDiff, touchInfo.angle, isDragging || event.getPointerCount() > 1))
                    vectorPrevious.B(transformController.snapX(vectorPrevious.g(), visibleRect, spriteScreenRect), transformController.snapY(vectorPrevious.h(), visibleRect, spriteScreenRect))
                    // Clamping comes after snapping, so the centre stays inside the visible area.
                    // Example: x 1200 with visibleRect.right 1080 becomes 1080.
                    vectorPrevious.B(MathUtils.clamp(vectorPrevious.g(), visibleRect.left, visibleRect.right), MathUtils.clamp(vectorPrevious.h(), visibleRect.top, visibleRect.bottom))
                    layerSettings.D0(vectorPrevious.l(), vectorPrevious.m(), vectorPrevious.n(), vectorPrevious.u())
                }
            }
        }
        pooledScreenRect.recycle()
        render()
    }

    /**
     * Clears the texture and render flags and forgets the last size, so the next draw requests a
     * full sprite render again.
     */
    override fun onRebound() {
        textureReady = false
        renderInProgress = false
        lastSpriteSize = -1L
        render()
    }

    /**
     * Content changes force a synchronous rebuild; a revert also redraws. Placement, padding,
     * filter and edit-mode changes only redraw. Any other event string is ignored.
     */
    override fun onStateChangeEvent(event: String) {
        when (event) {
            "TextDesignLayerSettings.STATE_REVERTED" -> {
                forceRebuild = true
                lastSpriteSize = -1L
                refreshSprite(true)
                render()
            }
            "TextDesignLayerSettings.TEXT",
            "TextDesignLayerSettings.CONFIG",
            "TextDesignLayerSettings.INVERT",
            "TextDesignLayerSettings.SEED",
            "TextDesignLayerSettings.COLOR" -> {
                forceRebuild = true
                lastSpriteSize = -1L
                refreshSprite(true)
            }
            "TextDesignLayerSettings.SpriteLayer.COLOR_FILTER",
            "TextDesignLayerSettings.SpriteLayer.PLACEMENT_INVALID",
            "TextDesignLayerSettings.SpriteLayer.POSITION",
            "TextDesignLayerSettings.PADDING",
            "TextDesignLayerSettings.EDIT_MODE" -> {
                render()
            }
        }
    }

    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    override fun setImageRect(rect: Rect) {
        imageRect.set(rect)
        // Integer arithmetic before toFloat. Example: 1920×1080 gives 3840 / 1080, which is 3, so
        // pixelScale becomes 3.0.
        pixelScale = (Math.max(imageRect.width(), imageRect.height()) * 2 / Math.min(imageRect.width(), imageRect.height())).toFloat()
        paint.alpha = 255
        paint.isFilterBitmap = true
        paint.isAntiAlias = true
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
        // When layerSettings.n0() is false, the sprite is centred in the visible area with size
        // 0.75 of its shorter side and rotation 0. A 1000×600 area gives size 450.
        // layerSettings.Y() is then called if the transform flip flag differs from the layer's.
        if (!layerSettings.n0()) {
            val pooledScreenRect = ScreenRectPool.obtain()
            val spriteVector = obtainSpriteVector(getImageToScreenUITransformation())
            pooledScreenRect.tail.setSuccessor(spriteVector)
            pooledScreenRect.tail = spriteVector
            val visibleRect = getShowState().H()
            pooledScreenRect.tail.setSuccessor(visibleRect)
            pooledScreenRect.tail = visibleRect
            spriteVector.x(visibleRect.centerX(), visibleRect.centerY(), Math.min(visibleRect.width(), visibleRect.height()) * 0.75f, 0.0f)
            layerSettings.D0(spriteVector.l(), spriteVector.m(), spriteVector.n(), spriteVector.u())
            if (transformSettings.f0() != layerSettings.o0()) {
                layerSettings.Y()
            }
            pooledScreenRect.recycle()
        }
        render()
    }

    /**
     * Updates the handles' transformation, centre, rotation, padding, colours and size from the
     * current placement. Call it before drawing the handles or hit-testing them.
     */
    fun updateUIElements() {
        val vector = ly.img.android.pesdk.utils.q.Y.o()
        vector.P(getImageToScreenUITransformation(), imageRect.width(), imageRect.height())
        vector.H(layerSettings.k0(), layerSettings.l0(), layerSettings.y0(), layerSettings.g0())
        uiElements.setTransformation(getImageToScreenUITransformation())
        uiElements.setCenterX(vector.r())
        uiElements.setCenterY(vector.s())
        uiElements.rotation = vector.u()
        val editMode = layerSettings.A0()
        // The inversion flags of each element are only rewritten when the edit state actually
        // changes.
        if (uiElements.isInverted != editMode) {
            val uiElementItemList = uiElements.elements
            for (uiElement in uiElementItemList) {
                uiElement.isInverted = editMode
                uiElement.useInvertedColors = editMode
            }
        }
        uiElements.isInverted = editMode
        // Example: text size 30 with pixelScale 3 gives a handle padding of 10.
        uiElements.padding = layerSettings.v0().toFloat() / pixelScale
        if (layerSettings.A0()) {
            uiElements.setInvertColor(layerSettings.u0())
        } else {
            uiElements.clearInvertColor()
        }
        val spriteRect = obtainSpriteDestinationRect(getImageToScreenUITransformation())
        uiElements.setSize(spriteRect.width(), spriteRect.height())
        spriteRect.recycle()
        vector.a()
    }

    companion object {
        /**
         * Opaque grey at 24/255, about 0.094 per channel, sent as the outline colour uniform.
         */
        val OUTLINE_COLOR = floatArrayOf(24f / 0xFF, 24f / 0xFF, 24f / 0xFF, 1f)
        /**
         * Multiples of 45 degrees from 0 to 360, passed to the TransformController.
         */
        val ROTATION_STEPS = floatArrayOf(0.0f, 45.0f, 90.0f, 135.0f, 180.0f, 225.0f, 270.0f, 315.0f, 360.0f)
    }
}
