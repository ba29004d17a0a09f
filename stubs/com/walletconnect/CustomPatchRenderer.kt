// Stands in for part of img.ly's editor SDK, written from its callers (FrameRenderer): the renderer of a frame built from a custom patch asset; a drawing part, here a plain stand-in that draws nothing.
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import ly.img.android.pesdk.backend.frame.CustomPatchFrameAsset
import ly.img.android.pesdk.backend.model.chunk.MultiRect

class CustomPatchRenderer(@JvmField val customPatch: CustomPatchFrameAsset) {
    /** Would draw the patch frame around [drawRegion] within [chunkRect]; draws nothing here. */
    @Suppress("UNUSED_PARAMETER")
    fun draw(canvas: Canvas, drawRegion: Rect, chunkRect: MultiRect, visibleWorldWidth: Float, paint: Paint) {
    }
}
