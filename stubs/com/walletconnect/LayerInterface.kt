// Stands in for part of img.ly's editor SDK, written from its implementers and callers (LayerBase,
// GlLayer, AbsLayerSettings and the layers): a layer's renderer on the editor's canvas.
package com.walletconnect

import android.graphics.Rect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

interface LayerInterface {
    var stateHandler: StateHandler

    /** The layer became the active one. */
    fun onActivated()

    /** The layer stopped being the active one. */
    fun onDeactivated()

    /** The layer joined the canvas; false if it was there already. */
    fun onAttached(): Boolean

    /** The layer left the canvas; false if it was not there. */
    fun onDetached(): Boolean

    /** The canvas is now [width] by [height]. */
    fun onSizeChanged(width: Int, height: Int)

    /** Whether a tap can select the layer. */
    fun isSelectable(): Boolean

    /** Handles a tap; true if the layer took it. */
    fun doRespondOnClick(event: PooledTouchEvent): Boolean

    /** Whether the layer is placed over the cropped image rather than the whole image. */
    fun isRelativeToCrop(): Boolean

    /** Handles a touch on the canvas. */
    fun onMotionEvent(event: PooledTouchEvent)

    /** The image is now shown in [rect] of the canvas. */
    fun setImageRect(rect: Rect)
}
