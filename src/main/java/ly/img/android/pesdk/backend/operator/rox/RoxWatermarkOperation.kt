/*
 * Draws a watermark image onto the rendered frame as one step of the GL pipeline. doOperation
 * takes the source texture, finds the transformed crop rect and starts or runs a render worker to
 * load the watermark's texture when the crop size or settings call for it. Once the worker has set
 * q (ready), the watermark is sized and anchored from the settings, then drawn over a copy of the
 * source in a frame buffer. Until then the frame is flagged incomplete and the source comes back
 * untouched. glSetup clears the cached state, so the next frame loads and draws the watermark
 * again.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.RectF
import android.opengl.GLES20
import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.SetupInitializer
import com.walletconnect.kp3
import com.walletconnect.ScreenRectPool
import com.walletconnect.nh7
import com.walletconnect.GlTexture
import com.walletconnect.RenderRequest
import com.walletconnect.RenderWorker
import com.walletconnect.wn3
import com.walletconnect.xn3
import kotlin.math.abs
import kotlin.math.min
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.constant.RectEdge
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings.Alignment
import com.walletconnect.cp3
import com.walletconnect.fn7
import com.walletconnect.op3

open class RoxWatermarkOperation : RoxGlOperation() {
    private val watermarkSettings: WatermarkSettings by lazy {
        stateHandler.getStateModel(WatermarkSettings::class.java)
    }

    private val transformSettings: TransformSettings by lazy {
        stateHandler.getStateModel(TransformSettings::class.java)
    }

    private val shapeDrawProgram: cp3 by fn7(this, ::cp3)

    private val watermarkTexture: xn3 by fn7(this, wn3::LINEAR)

    private val watermarkRect: kp3 by fn7(this, ::kp3)

    /**
     * The frame buffer is created at 1 by 1 with linear filtering and edge clamping; it receives a
     * copy of the source texture on each frame that draws the watermark.
     */
    private val frameBufferTexture: GlFrameBufferTexture by fn7(this) {
        GlFrameBufferTexture(1, 1).apply {
            j(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    var ready = false
        get() = q
        set(value) {
            field = value
            q = value
        }
    /**
     * lastWidth and lastHeight start at -1 to mean that no crop size has been seen yet. That
     * sentinel lets the first frame render even when the threshold test below would otherwise skip
     * it.
     */
    var rendered = false
    var lastWidth = -1f
    var lastHeight = -1f
    var imageSize: ImageSize? = null
        get() = w
        set(value) {
            field = value
            w = value
        }
    @set:JvmName("setWatermarkDirty")
    var dirty = false
        get() = x
        set(value) {
            field = value
            x = value
        }
    /**
     * The worker gets this operation and reads the settings, the texture, the last crop size and
     * the fields q, w and x through the accessors below.
     */
    internal val renderTask = RenderWorker(this)

    /** c() reads as the watermark settings, d() as the watermark's texture (the render worker's names). */
    fun c(): WatermarkSettings = watermarkSettings

    fun d(): xn3 = watermarkTexture

    /** u and v read as the last crop width and height; w as the watermark image's size. */
    val u: Float
        get() = lastWidth
    val v: Float
        get() = lastHeight
    @JvmField
    var w: ImageSize? = null

    // The event calls (DirtyCallHandler, the render worker) read and write ready, imageSize and
    // dirty as the fields q, w and x; the properties above are kept in them.

    /** q: whether the watermark's texture is loaded (ready; the render worker sets it, a new image clears it). */
    @JvmField
    var q = false

    /** x: whether the watermark is drawn again on the next frame (dirty; its settings changed). */
    @JvmField
    var x = false

    override fun doOperation(requested: RenderRequest): GlTexture {
        // Each rect used on this frame is appended to this pooled chain through setSuccessor and
        // tail, and the chain is recycled just before returning.
        val exportRegion = ScreenRectPool.obtain()
        val metaInfo = nh7.s.w(requested)
        var sourceTexture: op3 = requestSourceAsTexture(metaInfo)
        metaInfo.a()

        // With no watermark source set, every step below is skipped and the source texture is
        // returned as it came.
        val source = watermarkSettings.H.b(watermarkSettings, WatermarkSettings.S[0])
        if (source != null) {
            val transformedCrop = transformSettings.getTransformedCropRect((requested as nh7).d)
            exportRegion.tail.setSuccessor(transformedCrop)
            exportRegion.tail = transformedCrop

            val cropW = transformedCrop.width()
            val cropH = transformedCrop.height()

            // Render the watermark again when forced or when the crop size changed noticeably
            if (!rendered || dirty || lastWidth != cropW || lastHeight != cropH) {
                // A size change smaller than MIN_CHANGE_THRESHOLD in both dimensions skips the
                // reload, unless dirty is set or no size has been stored yet. Example: a last crop
                // of 1000 by 800 and a new one of 1050 by 800 differ by 50 and 0, so nothing
                // happens and 1000 by 800 stays stored. A new crop of 1200 by 800 differs by 200,
                // so the reload runs and the new size is stored.
                val imageChanged = !dirty && lastWidth != -1f && lastHeight != -1f &&
                    abs(transformedCrop.width() - lastWidth) < MIN_CHANGE_THRESHOLD &&
                    abs(transformedCrop.height() - lastHeight) < MIN_CHANGE_THRESHOLD
                if (!imageChanged) {
                    rendered = true
                    dirty = false
                    lastWidth = cropW
                    lastHeight = cropH
                    if ((requested as nh7).e) {
                        renderTask.start()
                    } else {
                        renderTask.run()
                    }
                }
            }

            // q is set by the worker, so any frame drawn before the texture has loaded is marked
            // incomplete and shows no watermark.
            if (!ready) {
                flagAsIncomplete()
            } else {
                val borderRect = (requested as nh7).c

                // The offset comes from the shorter crop side. Example: a 1000 by 600 crop with a
                // setting of 0.05 gives 30, so TOP_LEFT anchors at left + 30, top + 30.
                val offset = min(transformedCrop.width(), transformedCrop.height()) *
                    (watermarkSettings.M.b(watermarkSettings, WatermarkSettings.S[2]) as Number).toFloat()

                // The bounds are a square with the shorter crop side times H(). Example: 600 × 0.2
                // gives 120 by 120. When w has not been set yet, the texture's y and z stand in
                // for the watermark image's size.
                val absBounds = min(transformedCrop.width(), transformedCrop.height()) * watermarkSettings.H().toDouble()
                val absBoundsWidth = absBounds
                val absBoundsHeight = absBounds

                val scaled = MultiRect.generateCenteredRect(
                    imageSize?.width?.toDouble() ?: watermarkTexture.y.toDouble(),
                    imageSize?.height?.toDouble() ?: watermarkTexture.z.toDouble(),
                    absBoundsWidth,
                    absBoundsHeight
                )

                val placement = watermarkSettings.Q.b(watermarkSettings, WatermarkSettings.S[3]) as Alignment
                val rectEdge: RectEdge?
                val centerX: Float
                val centerY: Float
                // CENTER passes a null edge and uses the crop's center. Each corner case moves
                // inward from that corner by offset on both axes.
                when (placement) {
                    Alignment.CENTER -> {
                        rectEdge = null
                        centerX = transformedCrop.centerX()
                        centerY = transformedCrop.centerY()
                    }
                    Alignment.TOP_LEFT -> {
                        rectEdge = RectEdge.TOP_LEFT
                        centerX = transformedCrop.left + offset
                        centerY = transformedCrop.top + offset
                    }
                    Alignment.TOP_RIGHT -> {
                        rectEdge = RectEdge.TOP_RIGHT
                        centerX = transformedCrop.right - offset
                        centerY = transformedCrop.top + offset
                    }
                    Alignment.BOTTOM_LEFT -> {
                        rectEdge = RectEdge.BOTTOM_LEFT
                        centerX = transformedCrop.left + offset
                        centerY = transformedCrop.bottom - offset
                    }
                    Alignment.BOTTOM_RIGHT -> {
                        rectEdge = RectEdge.BOTTOM_RIGHT
                        centerX = transformedCrop.right - offset
                        centerY = transformedCrop.bottom - offset
                    }
                }
                scaled.q(centerX, centerY, rectEdge)
                scaled.V(rectEdge)
                exportRegion.tail.setSuccessor(scaled)
                exportRegion.tail = scaled

                // The watermark is drawn only where its rect meets the request's c rect. A frame
                // without that overlap returns the source texture unchanged.
                if (RectF.intersects(borderRect, scaled)) {
                    val cornerIds = borderRect
                    val program = watermarkRect
                    kp3.l(program, scaled, null, cornerIds, 10)
                    val source2 = frameBufferTexture
                    GlFrameBufferTexture.t(source2, sourceTexture)
                    // E is called in finally so that it still runs after a failed draw. Any
                    // exception is printed and swallowed, and frameBufferTexture is returned
                    // regardless.
                    try {
                        source2.B(0, false)

                        val rect = watermarkRect
                        val textureCombineProgram = shapeDrawProgram

                        rect.e(textureCombineProgram)
                        textureCombineProgram.o(watermarkTexture)
                        rect.j()
                        rect.d()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        source2.E()
                    }
                    sourceTexture = frameBufferTexture
                }
            }
        }
        exportRegion.recycle()
        return sourceTexture
    }

    /**
     * Clearing ready, rendered and the stored sizes makes the next doOperation call run the worker
     * again and wait for q before drawing.
     */
    override fun glSetup(): Boolean {
        ready = false
        rendered = false
        lastWidth = -1f
        lastHeight = -1f
        imageSize = null
        return true
    }

    /**
     * A factor of 1.5 is reported for this operation, which holds an extra full-frame buffer plus
     * the watermark texture.
     */
    override val estimatedMemoryConsumptionFactor: Float get() {
        return 1.5f
    }

    companion object {
        /**
         * This is measured in the crop rect's units. A change below it in both width and height
         * does not reload the watermark.
         */
        const val MIN_CHANGE_THRESHOLD = 128L
    }
}
