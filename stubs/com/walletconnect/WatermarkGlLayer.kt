// Stands in for part of img.ly's editor SDK, written from its caller (RoxLayerCombineOperation): the layer that draws the watermark of WatermarkSettings over the image. GL drawing does not run here (no GL context under Robolectric), so it draws nothing.
package com.walletconnect

import android.graphics.Rect
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class WatermarkGlLayer(stateHandler: StateHandler) : GlLayerBase(stateHandler) {

    private val watermarkSettings: WatermarkSettings by lazy {
        stateHandler.getStateModel(WatermarkSettings::class.java)
    }

    override fun glSetup(): Boolean = true

    /** Draws only while a watermark image is set. */
    override fun shouldDrawLayer(): Boolean = watermarkSettings.image != null

    override fun onDrawLayer(renderRequest: RenderRequest) {}

    /** Placed over the cropped image. */
    override fun isRelativeToCrop(): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun doRespondOnClick(event: PooledTouchEvent): Boolean = false

    override fun onMotionEvent(event: PooledTouchEvent) {}

    override fun setImageRect(rect: Rect) {}
}
