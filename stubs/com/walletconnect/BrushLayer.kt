// Stands in for img.ly's brush layer (the renderer of BrushSettings' painting), written from its callers; it draws no strokes.
package com.walletconnect

import android.graphics.Rect
import ly.img.android.pesdk.backend.brush.models.Painting
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * The brush tool's layer: it listens on the settings' painting and asks for a redraw whenever the
 * painting grows, is reverted or is replaced. The strokes themselves are not drawn (no GL here).
 */
class BrushLayer(stateHandler: StateHandler, private val settings: BrushSettings) :
    GlLayerBase(stateHandler), PaintingLayer {

    override var needsFullRedraw: Boolean = true

    private var painting: Painting = settings.painting

    init {
        painting.listeners.add(this)
    }

    /** Listens on [painting] from now on (the settings' painting was replaced or cleared). */
    fun updatePainting(painting: Painting) {
        if (this.painting !== painting) {
            this.painting.listeners.remove(this)
            this.painting = painting
            painting.listeners.add(this)
        }
        needsFullRedraw = true
        render()
    }

    override fun onStateReverted(painting: Painting) {
        needsFullRedraw = true
        render()
    }

    override fun glSetup(): Boolean = true

    override fun onDrawLayer(renderRequest: RenderRequest) {
        needsFullRedraw = false
    }

    override fun isRelativeToCrop(): Boolean = false

    override fun onMotionEvent(event: PooledTouchEvent) {}

    override fun setImageRect(rect: Rect) {}
}
