/*
 * Sharpens the upstream image by drawing the source texture through a sharpness shader program
 * into a framebuffer texture, which it returns. doOperation requests the source texture and
 * returns it unchanged when the sharpness setting is zero. Otherwise it binds the source, uploads
 * a per-pixel step and the sharpness value as uniforms, and draws. The program and framebuffer
 * texture come from fn7 holders bound to this operation, and the color adjustment settings are
 * fetched from the state handler on first access.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import com.walletconnect.GlProgramSharpness
import com.walletconnect.SetupInitializer
import com.walletconnect.nh7
import com.walletconnect.GlTexture
import com.walletconnect.RenderRequest
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import com.walletconnect.fn7
import com.walletconnect.op3
import com.walletconnect.qi7

/**
 * This operation applies the sharpness transformation.
 */
class RoxSharpnessOperation : RoxGlOperation() {
  override val estimatedMemoryConsumptionFactor: Float
    get() = estimatedMemoryFactor

  private val estimatedMemoryFactor = 1f

  private val sharpnessProgramHolder = fn7(this) {
    GlProgramSharpness()
  }

  private val frameBufferTextureHolder = fn7(this) {
    GlFrameBufferTexture(1, 1).apply {
      j(
        GLES20.GL_LINEAR,
        GLES20.GL_LINEAR,
        GLES20.GL_CLAMP_TO_EDGE,
        GLES20.GL_CLAMP_TO_EDGE
      )
    }
  }

  private val colorAdjustmentSettingsLazy = lazy {
    stateHandler.getStateModel(ColorAdjustmentSettings::class.java)
  }

  private val sharpnessProgram by sharpnessProgramHolder

  override fun doOperation(requested: qi7): op3 {
    val nh = nh7.s.w(requested)
    val op = requestSourceAsTexture(nh)
    nh.a()

    // A zero sharpness skips the shader pass entirely and hands back the source texture itself.
    if (colorAdjustmentSettingsLazy.value.S() == 0f) return op

    val frameBufferTexture: GlFrameBufferTexture by frameBufferTextureHolder
    frameBufferTexture.p(op)
    try {
      frameBufferTexture.B(0, true)

      val program = sharpnessProgram
      program.n()
      // Uniform locations are looked up once and cached on the program.
      if (program.H == -1) {
        program.H = program.i("u_image")
      }
      op.bindTexture(program.H, GLES20.GL_TEXTURE0)

      val request = requested as nh7
      // Reciprocals turn the request size into a one-pixel step in texture coordinates; if f()
      // returns 1000, the step is 0.001.
      val pixelWidth = 1f / request.f()
      val pixelHeight = 1f / request.c()
      if (program.M == -1) {
        program.M = program.i("u_pixelDimension")
      }
      GLES20.glUniform2f(program.M, pixelWidth, pixelHeight)

      val sharpness = colorAdjustmentSettingsLazy.value.S()
      if (program.L == -1) {
        program.L = program.i("u_sharpness")
      }
      GLES20.glUniform1f(program.L, sharpness)

      program.c()
    } catch (ex: Exception) {
      ex.printStackTrace()
    } finally {
      // E sits in finally so it still runs when any step in the try block throws, since the
      // exception is only printed.
      frameBufferTexture.E()
    }


    return frameBufferTexture
  }


  override fun flagAsDirty() {
    super.flagAsDirty()
  }
}
