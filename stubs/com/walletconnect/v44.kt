// Stands in for part of img.ly's editor SDK, written from its callers (ThumbnailView, FilterPreviewView, ViewTaskRunnable): the small GL view that draws one frame of the editor's preview texture; a plain stand-in: there is no GL surface under Robolectric, so it never asks its subclass for a frame.
package com.walletconnect

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class v44(context: Context, attrs: AttributeSet?, defStyle: Int) : View(context, attrs, defStyle) {
    /** Whether the view keeps drawing frames one after another (b). */
    @JvmField
    var b: Boolean = false

    /** Draws one frame where the view's GL context is current (b). */
    protected abstract fun b()

    /** Called when the view's GL state is new; true when the view wants a frame (a). */
    abstract fun a(): Boolean

    /** Asks for a new frame (c). */
    fun c() {
        invalidate()
    }
}

/** A value read where it is needed, as v.a() (the preview texture of the render thread). */
fun interface ThreadValueReader<T> {
    fun a(): T
}
