package com.walletconnect

import ly.img.android.opengl.canvas.i
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class GlCanvasLayer(stateHandler: StateHandler) : GlLayer(stateHandler) {
    var settings: cp3? = null

    var canvas: i? = null
    var state: kn3? = null
    var visible = true
    var enabled = true

    /**
     * Concrete layers must supply their own GL setup and report its outcome as a Boolean.
     */
    abstract override fun glSetup(): Boolean
}
