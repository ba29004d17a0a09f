/*
 * Receives the outcome of a background-removal job for a sticker layer. On success the result
 * bitmap becomes the layer's mask texture. The layer settings then get YES or NO support, followed
 * by the matching event. Last, it frees the bitmap held by the job's segmentation helper.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap

import ly.img.android.pesdk.backend.ai.SegmentationHelper
import ly.img.android.pesdk.backend.bgremoval.BackgroundRemovalJob
import ly.img.android.pesdk.backend.bgremoval.StickerBackgroundRemovalSupport

private class StickerSegmentationCallback(
        private val layer: StickerGlLayer,
    private val job: BackgroundRemovalJob
    ) : (Bitmap, Boolean) -> Unit {
    override fun invoke(result: Bitmap, success: Boolean) {
        val settings = layer.settings
        settings.backgroundRemovalSupport = if (success) {
            layer.maskTexture.setBitmap(result)
            StickerBackgroundRemovalSupport.YES
        } else {
            StickerBackgroundRemovalSupport.NO
        }
        if (settings.backgroundRemovalSupport == StickerBackgroundRemovalSupport.YES) {
            settings.dispatchEvent("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED", false)
        } else if (settings.backgroundRemovalSupport == StickerBackgroundRemovalSupport.NO) {
            settings.dispatchEvent("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED", false)
        }
        // The as? check has to load SegmentationHelper, which raises NoClassDefFoundError when
        // that class is absent at runtime; in that case the release is skipped.
        try {
            (job.segmentationHelper as? SegmentationHelper)?.run {
                bitmapAllocation?.recycle()
                bitmapAllocation = null
            }
        } catch (ignored: java.lang.NoClassDefFoundError) {
            // segmentation support is not available
        }
    }
}
