/*
 * Produces the image with its background removed, or passes the source texture through unchanged.
 * When a mask is requested, a lambda handed to segmentationHelper.a yields a downscaled copy of
 * the source; the callback set in init passes the resulting bitmap to maskTexture and records YES
 * or NO support in BackgroundRemovalState. When removal is enabled and supported, the image and
 * mask are drawn through maskProgram into frameBufferTexture, which is returned. maskRequested is
 * shared by the u setter, doOperation and that lambda, which clears it.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import com.walletconnect.bo3
import com.walletconnect.SetupInitializer
import com.walletconnect.ScreenRectPool
import com.walletconnect.nh7
import com.walletconnect.GlTexture
import com.walletconnect.RenderRequest
import com.walletconnect.wn3
import com.walletconnect.xo3
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.ai.a
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.ui.panels.H
import com.walletconnect.o
import ly.img.android.pesdk.backend.decoder.size
import com.walletconnect.fn7
import com.walletconnect.op3
import com.walletconnect.qi7

class RoxBackgroundRemoveOperation : RoxGlOperation() {
    companion object {
        private val TOLERANCE = 0.02f
    }

    /**
     * Returned unchanged by estimatedMemoryConsumptionFactor.
     */
    private val memoryConsumptionFactor = 1f

    private val backgroundRemovalSettings = lazy { stateHandler.getStateModel(BackgroundRemovalSettings::class.java) }
    private val editorShowState = lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val backgroundRemovalState = lazy { stateHandler.getStateModel(BackgroundRemovalState::class.java) }
    private val loadState = lazy { stateHandler.getStateModel(LoadState::class.java) }

    private val maskProgram by fn7(this) { xo3() }
    private val maskTexture by fn7(this) { wn3.a.LINEAR() }
    private val maskRectangle by fn7(this) { bo3() }
    private var maskRequested = false

    /** d reads as the lazy background removal state (the time-out queue resets its support). */
    val d: Lazy<BackgroundRemovalState>
        get() = backgroundRemovalState

    /** u reads as maskRequested: a new mask is made on the next pass. */
    var u: Boolean
        get() = maskRequested
        set(value) {
            maskRequested = value
        }
    /**
     * Created at 1 by 1 and given linear filtering and clamp-to-edge wrapping constants.
     */
    private val frameBufferTexture by SetupInitializer(this) {
        GlFrameBufferTexture(1, 1).apply {
            j(GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                    GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    private val segmentationHelper = a()

    init {
        // Runs with the bitmap and a success flag; a failure records NO support, and the event
        // that matches the stored support value is dispatched afterwards.
        segmentationHelper.k = { editBitmap, success ->
            if (success) {
                maskTexture.o(editBitmap)
                backgroundRemovalState.value.k = BackgroundRemovalState.Supported.YES
            } else {
                backgroundRemovalState.value.k = BackgroundRemovalState.Supported.NO
            }
            val supported = backgroundRemovalState.value.k
            if (supported == BackgroundRemovalState.Supported.YES) {
                backgroundRemovalState.value.dispatchEvent("BackgroundRemovalState.IS_SUPPORTED", false)
            } else if (supported == BackgroundRemovalState.Supported.NO) {
                backgroundRemovalState.value.dispatchEvent("BackgroundRemovalState.IS_UNSUPPORTED", false)
            }
        }
    }

    override fun doOperation(requested: qi7): op3 {
        val removeBackground = backgroundRemovalSettings.value.H()

        // Plain pass-through; M is cleared and TRANSPARENCY_STATE is dispatched only when M was
        // set, so the event fires on changes alone.
        if (!removeBackground && !maskRequested) {
            if (editorShowState.value.M) {
                editorShowState.value.M = false
                editorShowState.value.dispatchEvent("EditorShowState.TRANSPARENCY_STATE", false)
            }
            val request = nh7.s.w(requested)
            val op = requestSourceAsTexture(request)
            request.a()
            return op
        }

        val request = nh7.s.w(requested)
        val imageTexture = requestSourceAsTexture(request)
        request.a()

        // Without a known source size the source texture is returned as is; screenRect has not
        // been obtained yet, so nothing needs recycling.
        val src = loadState.value.v()?.size
        if (src == null) {
            return imageTexture
        }
        // Taken from a pool and recycled before each of the two later returns.
        val screenRect = ScreenRectPool.obtain()

        // Covers the full source in pixels, for example 0, 0, 1024, 2048.
        val maskRect = MultiRect.obtainInt(0, 0, src.width, src.height)

        if (maskRequested) {
            // requested must be an nh7, or this cast throws.
            val isPreviewMode: Boolean = (requested as nh7).e
            segmentationHelper.a({
                maskRequested = false
                // The source is requested over maskRect at scale k, with e copied from requested,
                // and the result is cast to GlFrameBufferTexture.
                requestSourceAsTexture(nh7.s.o().apply {
                    c = maskRect
                    val width = maskRect.width()
                    val height = maskRect.height()
                    // Scale down so the shorter side is processed at about 256 pixels
                    val maxDimension = if (width / height < 1f) {
                        width / 256
                    } else {
                        height / 256
                    }
                    k = maxOf(maxDimension, 1f)
                    e = (requested as nh7).e
                }) as GlFrameBufferTexture
            }, isPreviewMode)
        }

        // All three conditions must hold, including y of maskTexture above 1; otherwise the source
        // texture is returned below.
        if (backgroundRemovalSettings.value.H() && backgroundRemovalState.value.k == BackgroundRemovalState.Supported.YES && maskTexture.y > 1) {
            val rect = MultiRect.obtainCopy(screenRect, (requested as nh7).c)
            // Swaps top and bottom, so the drawing rectangle is vertically flipped.
            rect.set(rect.left, rect.bottom, rect.right, rect.top)

            frameBufferTexture.p(imageTexture)
            try {
                frameBufferTexture.B(0, true)

                maskRectangle.j(maskRect, null, rect)
                maskRectangle.i(maskRect, null, rect)

                // Set shader and bind textures
                maskRectangle.d(maskProgram)
                // The uniform is looked up by name only while L is still -1, then cached.
                if (maskProgram.L == -1) {
                    maskProgram.L = maskProgram.i("u_maskTexture")
                }
                // The mask goes on texture unit 1 and the image on unit 0, matching u_maskTexture
                // and u_image.
                maskTexture.c(maskProgram.L, GLES20.GL_TEXTURE1)
                if (maskProgram.H == -1) {
                    maskProgram.H = maskProgram.i("u_image")
                }
                imageTexture.bindTexture(maskProgram.H, GLES20.GL_TEXTURE0)

                // Draw the image
                maskRectangle.h()
                maskRectangle.c()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even when drawing throws, so E is called after every B.
                frameBufferTexture.E()
            }

            // Set only when not already set, so the event fires on changes alone.
            if (!editorShowState.value.M) {
                editorShowState.value.M = true
                editorShowState.value.dispatchEvent("EditorShowState.TRANSPARENCY_STATE", false)
            }

            screenRect.recycle()
            return frameBufferTexture
        }

        // Removal is off, unsupported or y is not above 1, so the transparency flag is cleared.
        if (editorShowState.value.M) {
            editorShowState.value.M = false
            editorShowState.value.dispatchEvent("EditorShowState.TRANSPARENCY_STATE", false)
        }

        screenRect.recycle()
        return imageTexture
    }

    override fun flagAsDirty() {
        super.flagAsDirty()
    }

    override val estimatedMemoryConsumptionFactor: Float get() {
        return memoryConsumptionFactor
    }
}
