package com.walletconnect

import ly.img.android.opengl.canvas.GlShape
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class GlCanvasLayer(stateHandler: StateHandler) : GlLayer(stateHandler) {
    var settings: cp3? = null

    var canvas: GlShape? = null
    var state: Any? = null
    var visible = true
    var enabled = true

    /** The GL object made on the first draw whose loss tells that the GL context was destroyed. */
    var destroyDetector: GlContextDestroyDetector? = null

    /**
     * Concrete layers must supply their own GL setup and report its outcome as a Boolean.
     */
    abstract override fun glSetup(): Boolean
}
