// Stands in for part of img.ly's editor SDK, written from its caller EditorStateDispatcher2 (case 1): the main-thread task a transformation-following layer runs after the crop aspect (mode 0) or the rotation (mode 1) changed.
package com.walletconnect

import ly.img.android.pesdk.backend.layer.f

class LayerUpdateTask(private val layer: f, private val mode: Int) : Runnable {
    /** Either change moves the image: the layer takes the current transformation again (mode says which change it was). */
    override fun run() {
        layer.a(layer.showState)
    }
}
