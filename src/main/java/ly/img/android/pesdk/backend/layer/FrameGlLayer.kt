/*
 * Draws the configured frame over the image as a GL textured quad and lets the user pan, pinch and
 * rotate the crop beneath it. FrameRenderer rasterizes the frame asset into a bitmap on the CPU,
 * and that bitmap becomes frameTexture. onDrawLayer then maps the texture onto frameRect with an
 * opacity color matrix taken from FrameSettings. updateFrame picks up asset changes; it runs from
 * glSetup, and from setImageRect once setup is done. Touch input edits TransformSettings directly,
 * while onDrawUI dims everything outside the crop on screen; renderFrame and updateFrame share the
 * instance lock.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES20

import com.walletconnect.BitmapUtils
import com.walletconnect.GlCapabilities as ClaimDialogFactory
import com.walletconnect.ColorMatrixUtils
import com.walletconnect.FrameRenderer
import com.walletconnect.GlLayerBase
import com.walletconnect.GlProgramFrameOpacity
import com.walletconnect.GlRect
import com.walletconnect.LayerResetHelper
import com.walletconnect.MathUtils
import com.walletconnect.PooledTouchEvent
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest
import com.walletconnect.ScreenRectPool
import com.walletconnect.SetupInit
import com.walletconnect.TextureFactory

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Layer that renders the selected frame.
 */
internal class FrameGlLayer constructor(stateHandler: StateHandler, private val settings: FrameSettings) : GlLayerBase(stateHandler) {

    /**
     * GL objects built through SetupInit: frameRect holds the quad vertices, frameTexture the
     * rasterized frame and frameDrawProgram the opacity shader.
     */
    private val frameRect by SetupInit(this, ::GlRect)
    private val frameTexture by SetupInit(this, TextureFactory::createImageTexture)
    private val frameDrawProgram by SetupInit(this, ::GlProgramFrameOpacity)
    /**
     * Gesture state is set when a drag begins and read on every later move, so each update is
     * computed from the start of the gesture rather than accumulated.
     */
    private var isDragging = false
    private var startCenterX = 0f
    private var startCenterY = 0f
    private var startRotation = 0f
    /**
     * Looked up from the state handler once, on first use; the transformSettings property below
     * casts it.
     */
    private val transformSettingsLazy by lazy {
        this.stateHandler[TransformSettings::class.java]
    }

    /**
     * Persistent copy of the crop rect taken at gesture start and kept across events while
     * dragging.
     */
    private val startRect = MultiRect.createPersistent()
    /**
     * Asset last applied by updateFrame; onDrawLayer reads this snapshot instead of asking
     * settings on every draw.
     */
    private var frameAsset = settings.getFrameConfig()

    private val overlayPaint = Paint()


    private val transformSettings: TransformSettings
        get() = transformSettingsLazy as TransformSettings

    private val resetHelper = LayerResetHelper(this)

    private val imageRect = RectF()

    /**
     * Will render the Bitmap
     */
    @Synchronized
    fun renderFrame(asset: FrameAsset, request: RenderRequest?) {
        // Pooled handle, recycled at the end whether or not the asset has a source.
        val mark = ScreenRectPool.pool.obtain()
        if (!asset.hasNoSource()) {
            // Without a request the frame is laid out on the on-screen transformed rect; with one
            // it is laid out on the crop rect in image coordinates.
            val frameDestination = if (request == null) {
                val transformedRect = showState.transformedRect
                mark.workRect.set(transformedRect)
                mark.workRect = transformedRect
                transformedRect
            } else {
                val cropRect = transformSettings.cropRect
                mark.workRect.set(cropRect)
                mark.workRect = cropRect
                cropRect
            }

            // The drawn area is the request's region when there is one, otherwise the whole
            // destination.
            val region = (request as ProcessingRequest?)?.region ?: frameDestination
            // Each side is capped at half of ClaimDialogFactory.maxTextureSize(); for example, a
            // 3000x2000 region with a 4096 limit gives a 2048x2000 bitmap.
            val bitmapToDraw = Bitmap.createBitmap(
                    minOf(MathUtils.roundToInt(region.width()), ClaimDialogFactory.maxTextureSize() / 2),
                    minOf(MathUtils.roundToInt(region.height()), ClaimDialogFactory.maxTextureSize() / 2),
                    Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmapToDraw)
            // Shrinks the drawing to fit the capped bitmap and never enlarges it; in the example
            // the scale is 2048/3000, about 0.68, horizontally and 1 vertically.
            canvas.scale(
                    minOf(bitmapToDraw.width / region.width(), 1f),
                    minOf(bitmapToDraw.height / region.height(), 1f))

            // Clears to full transparency so only the frame's own pixels show over the image.
            canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // Rounded outward to whole pixels, so the frame covers at least the whole destination.
            val destinationRect = frameDestination.toRoundOutRect()

            val handle = ScreenRectPool.pool.obtain()
            handle.rect = destinationRect
            mark.workRect.set(handle)
            mark.workRect = handle

            FrameRenderer.drawFrame(asset, canvas, destinationRect, region, settings.getFrameScale())

            // Replaces the texture contents that onDrawLayer samples.
            frameTexture.setBitmap(bitmapToDraw)
        }
        mark.recycle()
    }

    @Synchronized
    fun updateFrame() {
        // With a source, the asset is stored and the layer is reset; without one, the texture is
        // swapped for an empty bitmap and a redraw is requested so the old frame disappears.
        val asset = settings.getFrameConfig()
        if (!asset.hasNoSource()) {
            frameAsset = asset
            resetHelper.reset()
        } else {
            frameAsset = asset
            frameTexture.setBitmap(BitmapUtils.EMPTY_BITMAP)
            render()
        }
    }

    /**
     * Any two instances of this class compare equal, and hashCode stays consistent with that by
     * hashing the class.
     */
    override fun equals(other: Any?): Boolean = other != null && this::class == other::class

    /**
     * Loads the current frame as soon as the GL objects exist.
     */
    override fun glSetup(): Boolean {
        updateFrame()
        return true
    }

    override fun hashCode(): Int = this::class.java.hashCode()

    override fun isRelativeToCrop(): Boolean {
        return true
    }


    override fun onActivated() {
        super.onActivated()
        // Recenters the view on the crop both when the tool opens and when it closes.
        showState.centerOnCrop(true)
    }

    override fun onDeactivated() {
        super.onDeactivated()
        showState.centerOnCrop(true)
    }

    override fun onDrawLayer(requested: RenderRequest) {
        // Uses the snapshot taken by updateFrame; an asset with no source draws nothing.
        val asset = frameAsset
        if (!asset.hasNoSource()) {
            val request = requested as ProcessingRequest
            // Preview maps the crop rect through the request's transformation and reuses the
            // existing texture. Final output first rerenders the frame for exactly this region, so
            // the quad then fills the whole region.
            val rect = if (request.isPreviewMode) {
                transformSettings.getTransformedCropRect(request.transformation)
            } else {
                renderFrame(asset, requested)
                MultiRect.duplicate(request.region)
            }
            val region = request.region
            //Setup program
            val program = frameDrawProgram
            // resolve the texture before preparing the program
            frameTexture
            // Vertices are normalized against the request region, so a rect equal to the region
            // fills the whole output.
            program.prepare(false)
            frameRect.toNormalizedVertices(rect, containerRect = region)
            val glRect = frameRect
            val opacityProgram = frameDrawProgram
            glRect.bind(opacityProgram)
            val texture = frameTexture
            // Uniform handles are looked up by name once and then cached; -1 means not looked up
            // yet.
            if (opacityProgram.imageUniformHandle == -1) {
                opacityProgram.imageUniformHandle = opacityProgram.findUniform("u_image")
            }
            texture.bindToLocation(opacityProgram.imageUniformHandle, GLES20.GL_TEXTURE0)

            //set the shader values
            val colorMatrix = ColorMatrixUtils.generateOpacityMatrix(settings.frameOpacity)
            // Android's ColorMatrix is 4 rows of 5 values; the first four of each row are packed
            // into a 4x4 array, so row 2 copies entries 10 to 13 into slots 8 to 11. With
            // transpose false, GL reads each group of four as one column.
            val colorMatrixArray = colorMatrix.array
            val matrixValues = opacityProgram.colorMatrixValues
            for (i in 0..3) {
                val offset = 5 * i
                matrixValues[i * 4 + 0] = colorMatrixArray[offset + 0]
                matrixValues[i * 4 + 1] = colorMatrixArray[offset + 1]
                matrixValues[i * 4 + 2] = colorMatrixArray[offset + 2]
                matrixValues[i * 4 + 3] = colorMatrixArray[offset + 3]
            }
            if (opacityProgram.colorMatrixUniformHandle == -1) {
                opacityProgram.colorMatrixUniformHandle = opacityProgram.findUniform("u_colorMatrix")
            }
            GLES20.glUniformMatrix4fv(opacityProgram.colorMatrixUniformHandle, 1, false, matrixValues, 0)

            // The fifth-column offsets sit at indices 4, 9, 14 and 19 on a 0 to 255 scale;
            // dividing by 255 brings them into the shader's 0 to 1 range.
            val rUni = colorMatrixArray[4] / 255f
            val gUni = colorMatrixArray[9] / 255f
            val bUni = colorMatrixArray[14] / 255f
            val aUni = colorMatrixArray[19] / 255f
            if (opacityProgram.colorOffsetUniformHandle == -1) {
                opacityProgram.colorOffsetUniformHandle = opacityProgram.findUniform("u_colorOffset")
            }
            GLES20.glUniform4f(opacityProgram.colorOffsetUniformHandle, rUni, gUni, bUni, aUni)

            //Render frame
            glRect.draw()
            glRect.unbind()

            // Both branches yield a rect owned here, so it goes back to its pool after drawing.
            rect.recycle()
        }
    }


    override fun onDrawUI(canvas: Canvas) {
        if (isEnabled) {
            canvas.run {
                val p = overlayPaint
                // DEFAULT_COLOR while idle, and the lighter DRAG_COLOR while a gesture is moving
                // the crop.
                p.color = if (isDragging) DRAG_COLOR else DEFAULT_COLOR
                p.style = Paint.Style.FILL

                val w = width.toFloat()
                val h = height.toFloat()

                val rect = showState.transformedRect
                // Four bands cover the canvas outside the rect: full-width bands at the top and
                // bottom, plus left and right strips between them, so the crop itself stays
                // undarkened.
                drawRect(0f, 0f, w, rect.top, p)
                drawRect(0f, rect.top, rect.left, rect.bottom, p)
                drawRect(rect.right, rect.top, w, rect.bottom, p)
                drawRect(0f, rect.bottom, w, h, p)

                rect.recycle()
            }
        }
    }


    override fun onMotionEvent(event: PooledTouchEvent) {
        if (isEnabled) {
            // Copy of the crop rect, edited during the gesture and recycled at the end.
            val rect = transformSettings.cropRect
            // Branch order matters: an up event ends the drag before any other branch can act on
            // it.
            when {
                event.isActionUp -> {
                    isDragging = false
                    showState.apply {
                        // Hands the final crop back to the view state at its current layer scale.
                        setCropRect(rect, layerScale, false)
                    }
                }
                event.released -> {
                    // Records where the gesture began; every later move is measured from these
                    // values.
                    startCenterX = rect.centerX()
                    startCenterY = rect.centerY()
                    startRotation = transformSettings.getTotalRotation()
                    startRect.copyFrom(rect)
                    isDragging = true
                }
                isDragging -> {
                    val touchState = event.touchState
                    // Each move restarts from startRect and scales by the inverse of the pinch, so
                    // a 1000-wide crop with scale 2 becomes 500 wide and the image appears
                    // enlarged. Subtracting the finger offset moves the crop opposite to the
                    // touch, so the content follows the finger.
                    rect.copyFrom(startRect)
                    rect.scaleAroundCenter(1 / touchState.scale)
                    rect.centerAt(startCenterX - touchState.xDiff, startCenterY - touchState.yDiff)

                    transformSettings.setCropRect(rect)
                    transformSettings.setRotation(startRotation + touchState.angleDiff)
                    touchState.recycle()

                    // Keeps the view tracking the crop as it changes.
                    showState.centerOnCrop(false)
                }
            }
            rect.recycle()
        }
    }

    override fun setImageRect(rect: Rect) {
        imageRect.set(rect)
        // updateFrame touches GL objects, so it runs only once setup is done; a redraw is
        // requested either way.
        if (isSetupDone) {
            updateFrame()
        }
        render()
    }

    companion object {
        /** Made from a settings model's state handler, which must be bound. */
        internal operator fun invoke(stateHandler: StateHandler?, settings: FrameSettings): FrameGlLayer = FrameGlLayer(stateHandler!!, settings)

        /**
         * ARGB ints with zero color bits: alpha 0xFF (255) for DEFAULT_COLOR and 0xCC (204, about
         * 80 percent) for DRAG_COLOR.
         */
        const val DEFAULT_COLOR = (0xFF shl 24) // opaque black
        const val DRAG_COLOR = (0xCC shl 24) // semi-transparent black
    }
}
