/*
 * Draws a frame asset for one chunk of a larger image onto a canvas. It shifts the canvas by the
 * chunk's offset, then hands drawing to CustomPatchRenderer when the asset's q is set, and to
 * FrameAssetRenderer otherwise.
 */
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FrameAsset

abstract class FrameRenderer {

    companion object {
        fun drawFrame(
            frameConfig: FrameAsset,
            canvas: Canvas,
            drawRegion: Rect,
            chunkRect: MultiRect,
            visibleWorldWidth: Float
        ) {
            val paint = Paint()
            // Bitmap filtering smooths scaled bitmaps while anti-aliasing stays off, and both
            // renderers get this same paint.
            paint.isFilterBitmap = true
            paint.isAntiAlias = false

            // The restore in finally undoes the translation even if a renderer throws, so the
            // caller's canvas state is left as it was.
            canvas.save()
            try {
                // Moves the origin so chunk coordinates start at 0: with chunkRect.left 200, a
                // world x of 250 draws at canvas x 50.
                canvas.translate(-chunkRect.left, -chunkRect.top)

                val customPatch = frameConfig.q

                // Only the custom-patch path receives visibleWorldWidth.
                if (customPatch != null) {
                    CustomPatchRenderer(customPatch).draw(
                        canvas, drawRegion, chunkRect, visibleWorldWidth, paint
                    )
                } else {
                    FrameAssetRenderer(frameConfig).draw(canvas, drawRegion, chunkRect, paint)
                }
            } finally {
                canvas.restore()
            }
        }
    }
}
