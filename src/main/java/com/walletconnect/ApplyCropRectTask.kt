/*
 * Maps an empty MultiRect through the editor show state and sets the result as the crop rect at
 * the current layer scale. The rect is then recycled.
 */
package com.walletconnect

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState

class ApplyCropRectTask(private val state : EditorShowState, private val type : Int) : AsyncTaskBase() {
     override fun run() {
        // type only chooses a branch, and both branches run the same three steps.
        if (type == 0) {
            val cropRect = state.mapRect(MultiRect.obtainEmpty())
            state.setCropRect(cropRect, state.layerScale, false)
            // The rect is recycled only after setCropRect has used it.
            cropRect.recycle()
        } else {
            val cropRect = state.mapRect(MultiRect.obtainEmpty())
            state.setCropRect(cropRect, state.layerScale, false)
            cropRect.recycle()
        }
    }
}
