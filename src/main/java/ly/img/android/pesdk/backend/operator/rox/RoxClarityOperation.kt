/*
 * Produces a clarity-adjusted texture for a render request. It fetches the upstream source texture
 * and reads the clarity value from ColorAdjustmentSettings. When that value is zero, the source
 * passes through untouched. Otherwise the source is drawn through ClarityFilter into a reusable
 * framebuffer texture. The draw sets the image sampler, the per-sample step size and the clarity
 * uniforms, plus a color matrix built from the same value. The program, the framebuffer and the
 * color matrix are created once and reused, so each call overwrites their state from the previous
 * frame.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.ColorMatrix
import android.opengl.GLES20

import com.walletconnect.ClarityFilter
import com.walletconnect.ColorMatrixUtils
import com.walletconnect.GlTexture
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest
import com.walletconnect.SetupInitializer

import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings

class RoxClarityOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 1f
    private val clarityProgram by SetupInitializer(this) { ClarityFilter() }
    private val frameBufferTexture by SetupInitializer(this) {
        GlFrameBufferTexture(1, 1).apply {
            j(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }
    /**
     * Resolved from stateHandler on first access, not at construction time.
     */
    private val colorAdjustmentSettings = lazy {
        stateHandler.getSettings(ColorAdjustmentSettings::class.java)
    }
    /**
     * Shared across every doOperation call and reset before each rebuild, so no matrix state
     * carries over between frames.
     */
    private val colorMatrix: ColorMatrix = ColorMatrix()

    override fun doOperation(requested: RenderRequest): GlTexture {
        val sourceRequest = ProcessingRequest.obtain(requested)
        val pixelSourceTexture = requestSourceAsTexture(sourceRequest)
        // Only the returned texture is used after this point, so the request can be recycled
        // immediately.
        sourceRequest.recycle()

        val clarity = colorAdjustmentSettings.value.L()

        // Exactly zero skips all GL work and returns the upstream texture object itself.
        if (clarity == 0f) {
            return pixelSourceTexture
        }

        val frameBuffer = frameBufferTexture
        frameBuffer.p(pixelSourceTexture)
        try {
            frameBuffer.B(0, true)

            val value = colorAdjustmentSettings.value.L()

            val program = clarityProgram
            program.useProgram()

            // Uniform locations are looked up once and then cached in the program
            if (program.imageHandle == -1) {
                program.imageHandle = program.getUniformLocation("u_image")
            }
            pixelSourceTexture.bindTexture(program.imageHandle, GLES20.GL_TEXTURE0)

            val processingRequest = requested as ProcessingRequest
            // Reciprocals give the size of one sample in texture coordinates; for example, a width
            // of 800 yields 0.00125.
            val pixelWidth = 1f / processingRequest.widthInSample
            val pixelHeight = 1f / processingRequest.heightInSample
            if (program.pixelDimensionHandle == -1) {
                program.pixelDimensionHandle = program.getUniformLocation("u_pixelDimension")
            }
            GLES20.glUniform2f(
                program.pixelDimensionHandle,
                pixelWidth,
                pixelHeight
            )

            if (program.clarityHandle == -1) {
                program.clarityHandle = program.getUniformLocation("u_clarity")
            }
            GLES20.glUniform1f(program.clarityHandle, value)

            colorMatrix.reset()
            // Saturation falls as clarity rises: a value of 1 gives 0.7, a value of 0.5 gives
            // 0.85, and a value of -1 gives 1.3.
            colorMatrix.postConcat(ColorMatrix().apply { setSaturation(1f + (-0.3f * value)) })
            // Applied after the saturation step, with one tenth of the clarity value; for example,
            // clarity 1 passes 0.1.
            colorMatrix.postConcat(ColorMatrixUtils.createClarityMatrix(0.1f * value))
            program.setColorMatrix(colorMatrix)
            program.draw()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            frameBuffer.E()
        }
        return frameBufferTexture
    }

    override fun flagAsDirty() {
        super.flagAsDirty()
    }
}
