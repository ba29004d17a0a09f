/*
 * Abstract surface view that tracks whether its drawing surface exists and can request a redraw of
 * the surface and its UI overlay. It registers itself as its holder's callback, so surface
 * creation and destruction update the destroyed flag.
 */
package com.walletconnect

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.opengl.egl.b

abstract class EglSurfaceView(context: Context, attrs: AttributeSet?, defStyle: Int) : b(context, attrs, defStyle), SurfaceHolder.Callback {
    @JvmField
    val destroyed = AtomicBoolean(false)
    var willDrawUi = true

    init {
        setUiDensity(resources.displayMetrics.density)
        // Clearing willNotDraw lets Android run this view's own draw pass.
        willNotDraw = false
        holder.addCallback(this)
    }

    fun redrawSurface() {
        super.g(false)
        if (willDrawUi) {
            showState.dispatchEvent("EditorShowState.UI_OVERLAY_INVALID", false)
        }
    }

    final override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    final override fun surfaceDestroyed(holder: SurfaceHolder) {
        destroyed.set(true)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        destroyed.set(false)
        g(true)
    }
}
