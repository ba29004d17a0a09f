/*
 * Runs an OpenGL color adjustment pass that renders a source texture into a reused frame buffer
 * texture. doOperation fetches the source texture and returns it unchanged when settings.x() is
 * false. Otherwise it binds the source and sets six float uniforms read from
 * ColorAdjustmentSettings on the adjust program. The remaining adjustments are combined into one
 * 4x5 ColorMatrix by applySettingsToMatrix and passed to the program through o before c runs. The
 * program, the frame buffer texture and the settings model are created once and kept across calls.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.ColorMatrix
import android.opengl.GLES20
import com.walletconnect.c5c
import com.walletconnect.SetupInitializer
import com.walletconnect.lo3
import com.walletconnect.nh7
import com.walletconnect.GlTexture
import com.walletconnect.RenderRequest
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import com.walletconnect.fn7
import com.walletconnect.op3
import com.walletconnect.qi7

class RoxAdjustOperation : RoxGlOperation() {

    override val estimatedMemoryConsumptionFactor: Float = 1f

    private val adjustProgram by fn7(this) { lo3() }

    private val frameBufferTexture by fn7(this) {
        GlFrameBufferTexture(1, 1).apply {
            j(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    /**
     * The state model is looked up only on first use, and its current values are read again on
     * every call.
     */
    private val adjustmentSettings by lazy {
        stateHandler.getStateModel(ColorAdjustmentSettings::class.java) as ColorAdjustmentSettings
    }

    /**
     * This matrix is shared across calls and is public; applySettingsToMatrix resets it before
     * each refill.
     */
    val colorMatrix = ColorMatrix()

    override fun doOperation(requested: qi7): op3 {
        val request = nh7.s.w(requested)
        val source = requestSourceAsTexture(request)
        request.a()

        val settings = adjustmentSettings
        // When this check fails, no frame buffer work happens and the caller gets the source
        // texture itself.
        if (!settings.x()) return source

        val texture = frameBufferTexture.also {
            it.p(source)
        }

        try {
            texture.B(0, true)

            val program = adjustProgram
            program.n()

            // Uniform locations are looked up once and cached on the program
            if (program.H == -1) {
                program.H = program.i("u_image")
            }
            source.bindTexture(program.H, GLES20.GL_TEXTURE0)

            if (program.L == -1) {
                program.L = program.i("u_blacks")
            }
            // Uniform values are set on every pass, so a changed setting shows on the next render
            // without rebuilding the program.
            GLES20.glUniform1f(program.L, settings.H())

            if (program.Y == -1) {
                program.Y = program.i("u_whites")
            }
            GLES20.glUniform1f(program.Y, settings.U())

            if (program.X == -1) {
                program.X = program.i("u_temperature")
            }
            GLES20.glUniform1f(program.X, settings.T())

            if (program.M == -1) {
                program.M = program.i("u_gamma")
            }
            GLES20.glUniform1f(program.M, settings.O())

            if (program.S == -1) {
                program.S = program.i("u_shadows")
            }
            GLES20.glUniform1f(program.S, settings.R())

            if (program.Q == -1) {
                program.Q = program.i("u_highlights")
            }
            GLES20.glUniform1f(program.Q, settings.P())

            applySettingsToMatrix(settings, colorMatrix)
            program.o(colorMatrix)
            program.c()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // E() runs on both the success path and the exception path, and the texture is
            // returned in either case.
            texture.E()
        }

        return texture
    }

    override fun flagAsDirty() {
        super.flagAsDirty()
    }

    companion object {
        @JvmStatic
        fun applySettingsToMatrix(settings: ColorAdjustmentSettings, colorMatrix: ColorMatrix) {
            // The reset is needed because postConcat multiplies onto the reused matrix, which
            // would otherwise compound the last call's adjustments.
            colorMatrix.reset()
            val exposure = settings.N()
            val concatAmount = settings.M()
            val saturation = settings.Q()
            val lastConcatAmount = settings.K()

            // Exposure scales the RGB channels by 2^exposure
            val exposureScale = Math.pow(2.0, exposure.toDouble()).toFloat()
            val exposureValues = floatArrayOf(
                exposureScale, 0f, 0f, 0f, 0f,
                0f, exposureScale, 0f, 0f, 0f,
                0f, 0f, exposureScale, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
            colorMatrix.postConcat(ColorMatrix(exposureValues))

            val saturationMatrix = ColorMatrix()
            // The offset maps a setting of 0 to 1, which leaves colors unchanged. A setting of -1
            // maps to 0, which gives full grayscale.
            saturationMatrix.setSaturation(saturation + 1f)
            colorMatrix.postConcat(saturationMatrix)

            // Each postConcat applies its matrix after the earlier ones: exposure first, then
            // saturation, then these two. Reordering the calls would change the result.
            colorMatrix.postConcat(c5c.v(concatAmount))
            colorMatrix.postConcat(c5c.u(lastConcatAmount))
        }
    }
}
