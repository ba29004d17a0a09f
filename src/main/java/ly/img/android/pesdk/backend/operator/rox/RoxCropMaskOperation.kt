/*
 * Draws the crop mask over the source image for a render request. It fetches the upstream texture
 * and returns it unchanged unless the aspect-ratio flags, preview mode and R() allow masking.
 * Otherwise it takes the crop rectangle for the request's transformation and derives the centre
 * and half the shorter side. It then renders the source through CropMaskProgram into a reusable
 * framebuffer texture. The uniforms set for the draw are the background color from the transform
 * settings, texture size, mask size, gradient size, start position and the image sampler. The
 * image rectangle is taken from a pool and recycled after drawing.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Color
import android.opengl.GLES20

import com.walletconnect.CropMaskProgram
import com.walletconnect.GlTexture
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest
import com.walletconnect.SetupInitializer

import kotlin.math.min

import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings

/**
 * UI-Operation to create a mask to visualise the crop
 */
class RoxCropMaskOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor: Float = 1f
    private val cropMaskProgram by SetupInitializer(this) { CropMaskProgram() }
    private val transformSettings = lazy { stateHandler.getSettings(TransformSettings::class.java) }
    private val editorShowState = lazy { stateHandler.getSettings(EditorShowState::class.java) }
    /**
     * Visible outside the class, unlike the other setup-created fields.
     */
    val frameBufferTexture by SetupInitializer(this) {
        GlFrameBufferTexture(1, 1).apply {
            j(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    override fun doOperation(requested: RenderRequest): GlTexture {
        val sourceRequest = ProcessingRequest.obtain(requested)
        val pixelSourceTexture = requestSourceAsTexture(sourceRequest)
        sourceRequest.recycle()
        val aspectRatio = transformSettings.value.V()

        // Masking happens only when s is true, R() returns false, and either e is true or the
        // request is in preview mode. For example, with s true and e false outside preview, the
        // source is returned as is.
        if (!aspectRatio.s || (!(aspectRatio.e || (requested as ProcessingRequest).isPreviewMode)
                    ||
                    transformSettings.value.R()
                    )
        ) {
            return pixelSourceTexture
        }

        val pixelRect = (requested as ProcessingRequest).region

        val cropRect = transformSettings.value.m0(requested.transformation)

        // A pooled copy of the image rectangle, returned to its pool by recycle after both
        // framebuffer blocks finish.
        val image = MultiRect.obtain(editorShowState.value.imageRectF)

        val cx = cropRect.centerX()
        val cy = cropRect.centerY()
        // Half the shorter crop side minus half a unit; for example, a 400x300 crop gives 149.5.
        val size = min(cropRect.width(), cropRect.height()) / 2f - 0.5f

        val outerFrameBuffer = frameBufferTexture
        outerFrameBuffer.p(pixelSourceTexture)
        try {
            outerFrameBuffer.B(0, true)
            // Set before any drawing so the program sees whether the current source texture is
            // invalid.
            cropMaskProgram.sourceInvalid = pixelSourceTexture.isInvalid

            val innerFrameBuffer = frameBufferTexture
            try {
                innerFrameBuffer.B(0, true)
                val program = cropMaskProgram
                program.useProgram()
                // apply crop - mask
                program.setCropRegion(pixelRect, image, frameBufferTexture.A, frameBufferTexture.B)

                val settings = transformSettings.value
                // Read as a packed ARGB int; each channel below is scaled into 0..1. For example,
                // 0x80FF0000 gives red 1, green 0, blue 0 and alpha about 0.502.
                val color = (settings.Z1.b(settings, TransformSettings.b2[11]) as Number).toInt()
                val bgR = Color.red(color) / 255f
                val bgG = Color.green(color) / 255f
                val bgB = Color.blue(color) / 255f
                val bgA = Color.alpha(color) / 255f
                // Uniform locations are looked up once and then cached in the program
                if (program.bgColorHandle == -1) {
                    program.bgColorHandle = program.getUniformLocation("u_bgColor")
                }
                GLES20.glUniform4f(program.bgColorHandle, bgR, bgG, bgB, bgA)

                val textureWidth = frameBufferTexture.A.toFloat()
                val textureHeight = frameBufferTexture.B.toFloat()
                if (program.texSizeHandle == -1) {
                    program.texSizeHandle = program.getUniformLocation("u_texSize")
                }
                GLES20.glUniform2f(program.texSizeHandle, textureWidth, textureHeight)

                // The radius goes through normalizeSize before upload. The gradient width below is
                // a size of 1 normalized the same way.
                val normalizedSize = program.normalizeSize(size)
                if (program.sizeHandle == -1) {
                    program.sizeHandle = program.getUniformLocation("u_size")
                }
                GLES20.glUniform1f(program.sizeHandle, normalizedSize)

                val normalizedGradientSize = program.normalizeSize(1f)
                if (program.gradientSizeHandle == -1) {
                    program.gradientSizeHandle = program.getUniformLocation("u_gradientSize")
                }
                GLES20.glUniform1f(program.gradientSizeHandle, normalizedGradientSize)

                // The crop centre, not a corner, is sent as the mask's start position, as a
                // two-component array.
                val startPosition = program.normalizePosition(cx, cy)
                if (program.startPositionHandle == -1) {
                    program.startPositionHandle = program.getUniformLocation("u_startPosition")
                }
                GLES20.glUniform2fv(program.startPositionHandle, 1, startPosition, 0)

                if (program.imageHandle == -1) {
                    program.imageHandle = program.getUniformLocation("u_image")
                }
                pixelSourceTexture.bindTexture(program.imageHandle, GLES20.GL_TEXTURE0)
                program.draw()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                innerFrameBuffer.E()
            }
        } catch (e: Exception) {
            // Failures at either level are only logged, and the framebuffer texture is returned
            // regardless.
            e.printStackTrace()
        } finally {
            outerFrameBuffer.E()
        }
        image.recycle()
        return frameBufferTexture
    }

    override fun flagAsDirty() {
        super.flagAsDirty()
    }
}
