// Stands in for img.ly's editor preview view (the GL surface that shows the edited image), written from its callers (EditorStateDispatcher, DirtyCallHandler): a plain surface view that asks for a redraw.
package com.walletconnect

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import ly.img.android.opengl.egl.b

open class EditorPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : b(context, attrs, defStyle) {

    /** The image-to-screen transformation last set by the show state. */
    val uiSafeTransformation = Matrix()

    /** Set when the next redraw must draw every layer again. */
    @JvmField
    var needsFullRedraw = false

    /** The colour behind the image (the layer list's background colour). */
    @set:JvmName("setBackgroundColour")
    var backgroundColor = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /** The source's frame rate, for video previews. */
    var frameRate = 0f
        private set

    fun setFrameRate(rate: Float) {
        frameRate = rate
    }

    /** Asks for the preview to be drawn again; [force] draws even when nothing is marked dirty. */
    fun redraw(force: Boolean) {
        g(force || needsFullRedraw)
        needsFullRedraw = false
    }

    /** The layer list changed: the next redraw draws every layer again. */
    fun refreshLayers() {
        needsFullRedraw = true
    }
}
