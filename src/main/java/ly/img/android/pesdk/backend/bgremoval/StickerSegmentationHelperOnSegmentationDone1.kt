package ly.img.android.pesdk.backend.bgremoval

import android.graphics.Bitmap

/**
 * Default segmentation callback that ignores the result.
 */
internal object StickerSegmentationHelperOnSegmentationDone1 : (Bitmap, Boolean) -> Unit {
    /**
     * Both the bitmap and the invertedMask flag are dropped, so any segmentation result passed
     * here is discarded.
     */
    override fun invoke(bitmap: Bitmap, invertedMask: Boolean) {
    }
}
