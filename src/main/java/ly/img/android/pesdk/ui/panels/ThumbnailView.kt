/*
 * Draws one frame with OpenGL ES 2.0 on each b() call. The frame is cleared to opaque black, and
 * if RoxLoadOperation.v.a() yields a texture, it is drawn with a shape and a program created
 * through u44 delegates.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet

import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.kp3
import com.walletconnect.nb9
import com.walletconnect.u44
import com.walletconnect.v44

import ly.img.android.opengl.canvas.i
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import com.walletconnect.cp3

open class ThumbnailView(context: Context, attrs: AttributeSet?) : v44(context, attrs, 0) {
    private val shape by u44(this) { kp3(i.w, true) }
    private val shapeDrawProgram by u44(this) { cp3() }

    override fun b() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        val texture = RoxLoadOperation.v.a()
        // When no texture is available, the frame stays plain black.
        if (texture != null) {
            shapeDrawProgram.m(false)
            shape.e(shapeDrawProgram)
            shapeDrawProgram.o(texture)

            shape.j()
            shape.d()
        }

        // The post is queued only while b is true, so each frame can queue the next one.
        if (b)
            post(nb9(this, 11))
    }

    override fun a(): Boolean {
        return true
    }
}
