/*
 * Prepares a soft round brush tip for a painting brush, both as a software bitmap and as a GPU
 * texture, and sets the brush-step shader uniforms. Its sizes come from the brush size multiplied
 * by the context scale. The per-step alpha is lowered when steps overlap more, so overlapping
 * stamps build up to about full coverage. setupForGlIfNeeded must run once before bindProgram,
 * because bindProgram throws while the program is still null.
 */
package ly.img.android.pesdk.backend.brush.drawer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.opengl.GLES20
import com.walletconnect.BitmapProvider
import com.walletconnect.BrushHardnessProgram
import com.walletconnect.BrushStepProgram
import com.walletconnect.MathUtils
import com.walletconnect.RelativeContext
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.brush.models.Brush
import kotlin.math.ceil
import kotlin.math.max

/**
 * Used to draw a brush step.
 */
class BrushDrawer(val brush: Brush, val relativeContext: RelativeContext) {
    var texture: GlFrameBufferTexture? = null
    var program: BrushStepProgram? = null
    val brushRadius = brush.size * relativeContext.scale
    val diameter = brush.size * relativeContext.scale

    /**
     * Built on first access. The radius is capped at 2048 and the square bitmap side is twice the
     * radius, rounded. The radial gradient stays opaque white up to the hardness fraction of the
     * radius, then fades to transparent at the edge. For example, a hardness of 0.5 is solid
     * inside half the radius.
     */
    val brushBitmap = lazy {
        val radius = brushRadius.toFloat().coerceAtMost(2048f)
        val size = radius * 2.0
        return@lazy BitmapProvider.createBitmap(MathUtils.roundToInt(size), MathUtils.roundToInt(size), Bitmap.Config.ARGB_8888).also { bitmap ->
            val canvas = Canvas(bitmap)
            canvas.drawCircle(radius, radius, radius, Paint().apply {
                style = Paint.Style.FILL
                isAntiAlias = true
                shader = RadialGradient(
                        /* centerX = */ radius,
                        /* centerY = */ radius,
                        /* radius = */ radius,
                        /* colors = */ intArrayOf(0xffffffff.toInt(), 0x00ffffff),
                        /* stops = */ floatArrayOf(brush.hardness.toFloat(), 1f),
                        /* tileMode = */ Shader.TileMode.CLAMP
                )
            })
        }
    }

    // Set when the GL texture and program still have to be created.
    var needsGlSetup = true

    /**
     * Estimates how many stamps overlap across the soft edge and divides 255 by that count. The
     * step size never drops below one unscaled pixel (1/scale). Example: size 10, stepSize 1,
     * scale 1 and hardness 0.5 give 10/(1*2)=5, then 5*0.5=2.5, then 255/3.5=72.86, which rounds
     * up to 73.
     */
    val stepAlpha = ceil(255 / (((brush.size / (max(brush.stepSize, 1.0 / relativeContext.scale) * 2)) * (1 - brush.hardness)) + 1)).toInt()
    val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        alpha = stepAlpha
    }

    /**
     * Used to set the parameters to the brush program.
     */
    fun bindProgram(): BrushStepProgram {

        // Uniform handles start at -1 and are looked up only once, on the first bind. The
        // framebuffer texture is bound to unit 0 as u_image. The step alpha is passed as a 0..1
        // fraction, and u_brushSize receives the scaled diameter.
        return this.program?.also { program ->
            program.use()

            if (program.uImageHandle == -1) {
                program.uImageHandle = program.getUniform("u_image")
            }
            texture!!.bindTexture(program.uImageHandle, GLES20.GL_TEXTURE0)

            val f = stepAlpha / 255f
            if (program.uStepAlphaHandle == -1) {
                program.uStepAlphaHandle = program.getUniform("u_stepAlpha")
            }
            GLES20.glUniform1f(program.uStepAlphaHandle, f)

            val f2 = (brush.size * 2 * relativeContext.scale).toFloat()
            if (program.uBrushSizeHandle == -1) {
                program.uBrushSizeHandle = program.getUniform("u_brushSize")
            }
            GLES20.glUniform1f(program.uBrushSizeHandle, f2)

        } ?: throw RuntimeException("Call setupForGlIfNeeded()")
    }

    /**
     * Used to make a texture for the brush to draw.
     */
    fun setupForGlIfNeeded() {
        // The flag is cleared before any work, so setup runs only once even if rendering the tip
        // fails.
        if (needsGlSetup) {
            needsGlSetup = false
            // The texture side equals the radius, capped at 4096, not the diameter. Linear
            // filtering and edge clamping smooth the tip when it is stretched to brush size.
            texture = GlFrameBufferTexture(1, 1).apply {
                setBehave(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
                val radius = brushRadius.toFloat().coerceAtMost(4096f)
                val hardnessProgram = BrushHardnessProgram()
                changeSize(MathUtils.roundToInt(radius), MathUtils.roundToInt(radius))
                // Renders the hardness shader, in opaque white, into the texture. Errors are only
                // printed, and stopRecord in finally always ends the recording.
                try {
                    startRecord(0, true)
                    hardnessProgram.use()
                    val hardness = brush.hardness.toFloat()
                    if (hardnessProgram.uHardnessHandle == -1) {
                        hardnessProgram.uHardnessHandle = hardnessProgram.getUniform("u_hardness")
                    }
                    GLES20.glUniform1f(hardnessProgram.uHardnessHandle, hardness)
                    if (hardnessProgram.uColorHandle == -1) {
                        hardnessProgram.uColorHandle = hardnessProgram.getUniform("u_color")
                    }
                    GLES20.glUniform4f(hardnessProgram.uColorHandle, 1f, 1f, 1f, 1f)
                    hardnessProgram.draw()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    stopRecord()
                }
            }
            program = BrushStepProgram()
        }
    }
}
