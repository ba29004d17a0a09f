/*
 * Renders the layer's sticker asset into the layer's RenderBuffer texture, as a task named by the
 * layer's render task ID. run() holds the lock, reads the current asset from the layer settings
 * and calls generateTexture(). It then clears the cache-loading flag, posts setImageDimensionTask
 * to the main thread and asks the layer to render. generateTexture() flags the layer incomplete
 * when there is no asset, no bitmap or no canvas.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Paint
import android.graphics.PorterDuff
import com.walletconnect.AppContext2
import com.walletconnect.NamedTask
import com.walletconnect.RenderBuffer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.utils.ThreadUtils
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class LoadPictureCacheTask(val layer: StickerGlLayer) : NamedTask(layer.getRenderTaskID()) {
    val paint = Paint().apply {
        isAntiAlias = false
        isFilterBitmap = true
    }

    var stickerAsset: ImageStickerAsset? = null
    val lock = ReentrantLock()

    @Synchronized
    fun generateTexture() {
        val renderBuffer = layer.getGlTexture() as? RenderBuffer ?: return
        // The target is a pixel area, never below CACHE_THRESHOLD, and is split into a width and a
        // height below.
        val targetSize = max(layer.getLoadCachePixelSize(), StickerGlLayer.CACHE_THRESHOLD)

        val asset = stickerAsset
        if (asset == null) {
            layer.flagAsIncomplete()
            return
        }

        val stickerSource = asset.a
        stickerSource.setContext(layer.getStateHandler().c.get() ?: AppContext2.getContext())
        val originalSize = stickerSource.size

        val sourceWidth = originalSize.a
        val sourceHeight = originalSize.b

        layer.setSourceSize(sourceWidth, sourceHeight)
        // Vector sources get no limit; raster sources are capped at their own pixel count.
        layer.maxCachePixelSize = if (stickerSource.isVector()) Long.MAX_VALUE else ceil((sourceWidth * sourceHeight).toDouble()).toLong()

        val aspect = sourceWidth.toDouble() / sourceHeight
        // The two sides keep the source aspect and multiply to about targetSize: 1,000,000 px for
        // a 2000×1000 source (aspect 2) gives 1414×707. Each side is capped at 2048 on its own, so
        // capping can change the aspect.
        val targetWidth = min(sqrt(targetSize * aspect).toInt(), 2048)
        val targetHeight = min(sqrt(targetSize / aspect).toInt(), 2048)

        val bitmap = stickerSource.getBitmap(targetWidth, targetHeight, true)
        if (bitmap == null) {
            layer.flagAsIncomplete()
            return
        }

        if (layer.segmentationNeedUpdate) {
            val ratio = originalSize.a.toFloat() / originalSize.b.toFloat()
            // The shorter source side is divided by MASK_SIZE_IN_PIXEL; for a 3000×2000 source
            // that is the 2000 side.
            val zoomFactor = if (ratio < 1f) originalSize.a.toFloat() / StickerGlLayer.MASK_SIZE_IN_PIXEL else originalSize.b.toFloat() / StickerGlLayer.MASK_SIZE_IN_PIXEL
            // The scale is at least 1, so the segmentation input is never larger than the source.
            val scale = max(zoomFactor, 1f)

            val segBitmap = stickerSource.getBitmap((originalSize.a / scale).toInt(), (originalSize.b / scale).toInt(), true)
            if (segBitmap != null) {
                // The flag is cleared only once the smaller bitmap exists, so a failed decode is
                // tried again on the next call.
                layer.segmentationNeedUpdate = false
                val segJob = layer.segmentationHelper

                val showProgress = !layer.isHeadlessRenderer()

                val inputProvider = { segBitmap }
                val segmenter = segJob.a
                if (segmenter != null) {
                    // Only the first caller starts the segmentation.
                    if (segmenter.h.compareAndSet(false, true)) {
                        segmenter.b(inputProvider(), showProgress)
                    }
                }
            }
        }

        renderBuffer.setSize(targetWidth, targetHeight)
        var produced = false

        renderBuffer.lockCanvas()?.let { canvas ->
            try {
                // Clearing first keeps the buffer's old contents from showing through transparent
                // sticker pixels.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                val drawRect = MultiRect.obtainInt(0, 0, targetWidth, targetHeight)
                canvas.drawBitmap(bitmap, null, drawRect, paint)
                drawRect.recycle()
                // When lockCanvas returns null, this block is skipped: the bitmap is not recycled,
                // produced stays false and the layer is flagged incomplete.
                bitmap.recycle()
                produced = true
            } finally {
                renderBuffer.unlockCanvas()
            }
        }

        if (!produced) {
            layer.flagAsIncomplete()
        }

        layer.setInitialTextureRendered(produced)
    }

    @Synchronized
    override fun run() {
        lock.lock()
        try {
            stickerAsset = layer.getSettings().w0()
            generateTexture()
            layer.setCacheLoading(false)
            ThreadUtils.runOnMainThread(layer.setImageDimensionTask)
            layer.render()
        } finally {
            lock.unlock()
        }
    }
}
