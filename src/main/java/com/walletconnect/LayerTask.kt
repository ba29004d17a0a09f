/*
 * Runs one of three jobs on a layer, chosen by taskType. Type 0 loads the bitmap cache and renders
 * if the initial texture is not rendered yet. Type 1 sets image dimensions and refreshes once if a
 * refresh was wanted. Any other value only sets image dimensions.
 */
package com.walletconnect

import ly.img.android.pesdk.backend.layer.d
import ly.img.android.pesdk.utils.k

class LayerTask(val layer: d, val taskType: Int) : AsyncTaskBase() {
    override fun run() {
        val layer = this.layer
        when (taskType) {
            0 -> {
                layer.loadBitmapCacheAsync()
                if (!layer.isInitialTextureRendered()) {
                    k.c(this)
                    layer.render()
                }
            }
            1 -> {
                layer.setImageDimensions()
                if (layer.getWantRefresh()) {
                    // Clearing the flag before refreshing means that a request raised during the
                    // refresh stays set for the next run.
                    layer.setWantRefresh(false)
                    layer.refresh()
                }
            }
            else -> layer.setImageDimensions()
        }
    }

    /** Runs the task again, on the main thread. */
    fun requestUpdate() {
        ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(this)
    }
}
