/*
 * Draws a frame asset's bitmap into drawRect on a canvas, optionally with a second bitmap from the
 * asset layered on top. drawFrame fetches bitmaps for the given bounds and area, draws only when
 * bounds and drawRect overlap, and pairs every canvas save with a restore.
 */
package com.walletconnect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FrameAsset

class FrameDrawer(@JvmField val frameAsset: FrameAsset) {
    fun drawFrame(canvas: Canvas, bounds: Rect, drawRect: MultiRect, framePaint: Paint) {
        canvas.save()
        // The inner translate below undoes this one, so the bitmap is drawn in the canvas's
        // original coordinates; the outer save and restore leave the canvas state unchanged even
        // when nothing is drawn.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        if (RectF.intersects(RectF(bounds), drawRect)) {
            canvas.save()
            canvas.translate(-bounds.left.toFloat(), -bounds.top.toFloat())

            val frameSource: ImageSource = frameAsset.b
            // No bitmap is fetched when frameAsset.d() returns true, so the placeholder bitmap is
            // drawn instead.
            val bitmap: Bitmap? = if (frameAsset.d()) {
                null
            } else {
                val frameBitmap = frameSource.getBitmap(bounds, drawRect)
                // The layering is applied only when a_3 is set and both bitmaps exist; otherwise
                // the frame bitmap, possibly null, is used alone.
                if (!frameAsset.a_3 || frameBitmap == null) {
                    frameBitmap
                } else {
                    val maskBitmap = frameAsset.c.getBitmap(bounds, drawRect)
                    if (maskBitmap == null) {
                        frameBitmap
                    } else {
                        applyOverlay(frameBitmap, maskBitmap)
                    }
                }
            }

            // A null bitmap is replaced by BitmapUtils.NOTHING_BITMAP, scaled into drawRect with
            // framePaint.
            canvas.drawBitmap(
                bitmap ?: BitmapUtils.NOTHING_BITMAP,
                null,
                drawRect,
                framePaint
            )
            canvas.restore()
        }
        canvas.restore()
    }

    private fun applyOverlay(frame: Bitmap, overlay: Bitmap): Bitmap {
        // Returns a new ARGB_8888 bitmap the size of frame and leaves both inputs unchanged. The
        // overlay is stretched over the whole frame with filtering; a 50x25 overlay on a 200x100
        // frame is scaled four times in each direction.
        val result = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
        val overlayCanvas = Canvas(result)
        overlayCanvas.drawBitmap(frame, 0f, 0f, null)
        overlayCanvas.drawBitmap(overlay, null, Rect(0, 0, frame.width, frame.height), Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    /** Draws the frame (reads as drawFrame). */
    fun draw(canvas: Canvas, bounds: Rect, drawRect: MultiRect, framePaint: Paint) =
        drawFrame(canvas, bounds, drawRect, framePaint)
}
