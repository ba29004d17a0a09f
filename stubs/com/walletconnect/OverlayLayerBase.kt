// Stands in for the img.ly editor's UI overlay layer base: a layer that draws only over the preview (handles, guides), with the stage and canvas matrix it draws in.
package com.walletconnect

import android.graphics.Rect
import ly.img.android.pesdk.backend.layer.base.LayerBase
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class OverlayLayerBase(stateHandler: StateHandler) : LayerBase(stateHandler) {

    init {
        willDrawUi = true
    }

    /** The image-to-screen matrix of the preview (identity until the preview sets one). */
    val canvasTransformation: PooledTransformMatrix
        get() = showState.canvasTransformation ?: identity

    /** The area of the screen the preview draws in. */
    val stageRect: MultiRect
        get() {
            stage.set(showState.viewBounds)
            return stage
        }

    private val identity: PooledTransformMatrix = PooledTransformMatrix.obtainAcquired()
    private val stage: MultiRect = MultiRect.obtainEmpty()

    /** Called when the preview's show state changes; redraws the overlay. */
    open fun onShowStateChanged(state: EditorShowState) {
        postInvalidateUi()
    }

    override fun isSelectable(): Boolean = false

    override fun doRespondOnClick(event: PooledTouchEvent): Boolean = false

    override fun isRelativeToCrop(): Boolean = false

    override fun onMotionEvent(event: PooledTouchEvent) {
    }

    override fun setImageRect(rect: Rect) {
    }
}
