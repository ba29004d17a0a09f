// Stands in for the img.ly editor's task that draws a text design layer's sprite into its texture at the size asked for, on the caller's thread or on a worker, then asks the layer to render.
package com.walletconnect

import android.graphics.PorterDuff
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

class RenderTaskRunner(val layer: StickerRenderer) : Runnable {

    /** Draws the sprite now. */
    override fun run() {
        try {
            draw()
        } finally {
            layer.renderInProgress = false
            layer.render()
        }
    }

    /** Draws the sprite on the worker thread. */
    fun runAsync() {
        worker.execute(this)
    }

    private fun draw() {
        // The asked area (pixels) split to the sprite's aspect: 1000x500 for an area of 500000 at 2:1.
        val area = max(layer.pendingSize, 1L).toDouble()
        val aspect = if (layer.imageWidth > 0 && layer.imageHeight > 0) layer.imageWidth.toDouble() / layer.imageHeight else 1.0
        val width = max(sqrt(area * aspect).roundToInt(), 1)
        val height = max((width / aspect).roundToInt(), 1)
        val texture = layer.glTexture
        texture.setSize(width, height)
        val renderer = layer.textRenderer
        if (renderer.layout != null) {
            val canvas = texture.lockCanvas()
            if (canvas != null) {
                try {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                    renderer.draw(canvas, width.toFloat(), layer.layerSettings.color, layer.layerSettings.isTextDesignInverted)
                } finally {
                    texture.unlockCanvas()
                }
            }
        }
        layer.forceRebuild = false
        layer.textureReady = true
    }

    companion object {
        private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "TextDesignRender").apply { isDaemon = true } }
    }
}
