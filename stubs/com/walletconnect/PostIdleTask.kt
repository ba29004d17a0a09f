// Stands in for part of img.ly's editor SDK, written from its caller (GlLayer): what runs on the
// main thread after a layer asked for a render.
package com.walletconnect

import ly.img.android.pesdk.backend.layer.base.GlLayer

/**
 * Marks [layer] idle again; a render asked for while it was busy is then run.
 */
class PostIdleTask(private val layer: GlLayer) : Runnable {
    override fun run() {
        layer.renderIdle = true
        if (layer.hasBusyRedrawRequest) {
            layer.hasBusyRedrawRequest = false
            layer.render()
        }
    }
}
