// Stands in for img.ly's tiled source texture (RoxLoadOperation's mp3): the loaded image that the load operation draws regions of; GL drawing does not run here, so a region is ready as soon as a source is set and nothing is drawn.
package com.walletconnect

import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect

class mp3 {
    /** Called when more of the source became available (the load operation redraws then). */
    @JvmField
    var d: (() -> Unit)? = null

    /** The source the texture shows, or null before one is set. */
    @JvmField
    var c: ImageSource? = null

    /** Shows [source] from now on. */
    fun c(source: ImageSource) {
        c = source
        d?.invoke()
    }

    /**
     * Draws the part [region] of the source into [target]; [fullQuality] asks for every tile at
     * full resolution. Returns whether the region was complete: true once a source is set.
     */
    @Suppress("UNUSED_PARAMETER")
    fun b(region: MultiRect, target: GlFrameBufferTexture, fullQuality: Boolean): Boolean = c != null
}
