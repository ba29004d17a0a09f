/*
 * Draws a preview frame: the view is cleared to opaque black, then the input frame buffer from
 * RoxLoadOperation.v is drawn through one of three GL programs chosen by the type of the current
 * filter. LUT filters use lutProgram with a texture, duotone filters use duoToneProgram, and any
 * other or absent filter uses shapeDrawProgram. The shape, programs and texture are created lazily
 * through u44 bound to this view. The lutTextureChanged flag links setFilter and a() to b(), so
 * the LUT bitmap is uploaded on the next draw that needs it rather than on every frame.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet

import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.ko3
import com.walletconnect.kp3
import com.walletconnect.ro3
import com.walletconnect.u44
import com.walletconnect.v44
import com.walletconnect.xn3

import java.util.concurrent.atomic.AtomicBoolean

import ly.img.android.opengl.canvas.i
import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import com.walletconnect.cp3

open class FilterPreviewView(context: Context, attrs: AttributeSet?) : v44(context, attrs, 0) {
    /**
     * Stays null until setFilter is called; a null filter falls into the else branch and draws the
     * input unfiltered.
     */
    private var filter: FilterAsset? = null

    private val shape by u44(this) {
        kp3(i.w, true)
    }

    private val lutProgram by u44(this) {
        ko3()
    }

    private val duoToneProgram by u44(this) {
        ro3()
    }

    private val shapeDrawProgram by u44(this) {
        cp3()
    }

    private val lutTexture by u44(this) {
        xn3().apply {
            j(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    /**
     * Atomic because it is set from setFilter and a() and read and cleared inside b().
     */
    private val lutTextureChanged = AtomicBoolean(false)

    /**
     * Marks the LUT for re-upload on the next draw and reports true.
     */
    override fun a(): Boolean {
        lutTextureChanged.set(true)
        return true
    }

    public override fun b() {
        // Clearing first gives the frame a defined black background even when no input buffer is
        // available.
        GLES20.glClearColor(0f, 0f, 0f, 1f)

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)


        val filter = filter
        val inputFrameBuffer = RoxLoadOperation.v.a()

        // With no input frame buffer, only the cleared black frame is shown.
        if (inputFrameBuffer != null) {
            when (filter) {
                is LutColorFilterAsset -> {
                    // compareAndSet reads and clears the flag in one step, so the upload happens
                    // once per change; a set that lands after this check stays true and triggers
                    // another upload on the following frame.
                    if (lutTextureChanged.compareAndSet(true, false)) {
                        lutTexture.n(filter.d())
                    }
                    with(lutProgram) {
                        m(false)
                        shape.e(this)
                        r(lutTexture)
                        o(filter.e)
                        t(filter.d)
                        q(1f)
                        s(filter.e())

                        p(inputFrameBuffer)
                        shape.j()
                        shape.d()
                    }
                }
                is DuotoneFilterAsset -> {
                    with(duoToneProgram) {
                        m(false)
                        shape.e(this)
                        q(0f)
                        p(inputFrameBuffer)
                        r(filter.c)
                        o(filter.d)
                        shape.j()
                        shape.d()
                    }
                }
                else -> {
                    with(shapeDrawProgram) {
                        m(false)
                        shape.e(this)
                        o(inputFrameBuffer)
                        shape.j()
                        shape.d()
                    }
                }
            }
        }

        // While b is true, each draw posts another invalidate, so the preview keeps redrawing.
        if (b) {
            post { invalidate() }
        }
    }

    fun setFilter(filter: FilterAsset) {
        this.filter = filter
        // Without this, a new LUT filter would be drawn with the previous filter's texture.
        lutTextureChanged.set(true)
    }
}
