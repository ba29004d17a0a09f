// Stands in for img.ly's layer reset helper, written from FrameGlLayer: makes a layer draw its content again.
package com.walletconnect

import ly.img.android.pesdk.backend.layer.base.GlLayer

class LayerResetHelper(private val layer: GlLayer) {
    /** Asks the layer to render again, which rebuilds what it draws. */
    fun reset() {
        layer.render()
    }
}
