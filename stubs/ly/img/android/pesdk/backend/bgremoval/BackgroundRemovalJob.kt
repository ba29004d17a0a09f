// Stands in for img.ly's sticker background removal job, written from StickerSegmentationCallback and LoadPictureCacheTask.
package ly.img.android.pesdk.backend.bgremoval

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One background removal run: it holds the segmentation helper it runs on (a SegmentationHelper,
 * or null when none is available) and, in [a], the start of the segmentation, or null.
 */
open class BackgroundRemovalJob(@JvmField var segmentationHelper: Any? = null) {
    @JvmField
    var a: Start? = null

    /** Segments a bitmap through [run]; [h] is set by the one caller that starts it. */
    class Start(private val run: (Bitmap, Boolean) -> Unit) {
        @JvmField
        val h = AtomicBoolean(false)

        /** Segments [bitmap], showing progress when [showProgress]. */
        fun b(bitmap: Bitmap, showProgress: Boolean) = run(bitmap, showProgress)
    }
}
