/*
 * Draws an input texture as a full-screen quad, into a frame buffer when running inside a
 * pipeline. c must run before e, because e uses the lateinit shape and cameraShader that c
 * creates. renderOperation forwards to e, which rewrites the quad positions, uploads them to the
 * shape, draws a four-vertex triangle strip and returns the frame buffer or null.
 */
package ly.img.android.pesdk.backend.operator.preview

import android.opengl.GLES20
import com.walletconnect.CallerTrace
import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.GlTexture
import com.walletconnect.GlShapeWarnings as Intrinsics
import ly.img.android.opengl.canvas.i
import ly.img.android.opengl.textures.a
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class GlCameraDrawOperation : GlScreenOperation() {

    /**
     * Each vertex takes four floats, so X sits at indices 0, 4, 8 and 12 with Y right after it,
     * and the UV pairs map position (-1, 1) to texture (0, 0).
     */
    val vertices = floatArrayOf(
        // X, Y, U, V
        -1.0f, 1.0f, 0f, 0f,
        -1.0f, -1.0f, 0f, 1f,
        1.0f, 1.0f, 1f, 0f,
        1.0f, -1.0f, 1f, 1f
    )

    lateinit var cameraShader: GlProgramShapeDraw
    lateinit var shape: i
    val textureCoords = FloatArray(4 * 2)

    final override fun bindStateHandler(handler: StateHandler) {}

    /** renderOperation(...) reads as e(...). */
    final override fun renderOperation(texture: GlTexture, sizeGiven: Boolean, frameBufferTexture: a?): a? =
        e(texture, sizeGiven, frameBufferTexture)

    final override fun c() {
        shape = i(vertices, false)
        cameraShader = GlProgramShapeDraw()
    }

    final override fun e(op: GlTexture, isInPipeline: Boolean, frameBuffer: a?): a? {
        if (isInPipeline) {
            frameBuffer!!.A()
        }

        cameraShader.l(op.isExternalTexture())

        textureCoords[0] = -1f
        textureCoords[1] = 1f

        textureCoords[2] = -1f
        textureCoords[3] = -1f

        textureCoords[4] = 1f
        textureCoords[5] = 1f

        textureCoords[6] = 1f
        textureCoords[7] = -1f

        // The positions written here equal the initial ones: indices 8 and 9 take 1 and 1 from
        // textureCoords[4] and [5], and the UV columns keep their built values.
        vertices[0] = -1f
        vertices[1] = 1f

        vertices[4] = -1f
        vertices[5] = -1f

        vertices[8] = textureCoords[4]
        vertices[9] = textureCoords[5]

        vertices[12] = 1f
        vertices[13] = -1f

        // A static shape is switched to dynamic before its vertices are replaced
        if (shape.a) {
            Intrinsics.k(CallerTrace.describe(1), "Do not change the vertices data of an static GlShape! ")
            shape.e = true
        }
        shape.b()
        shape.g(vertices)
        shape.c()

        shape.e(cameraShader)
        cameraShader.setImage(op)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        shape.d()

        // Outside a pipeline frameBuffer is never touched, so it may be null there, and null is
        // returned.
        if (isInPipeline) {
            frameBuffer!!.E()
            return frameBuffer
        }

        return null
    }

}
