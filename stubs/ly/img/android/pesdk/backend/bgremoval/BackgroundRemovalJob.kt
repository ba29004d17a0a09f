// Stands in for img.ly's sticker background removal job, written from StickerSegmentationCallback.
package ly.img.android.pesdk.backend.bgremoval

/** One background removal run; it holds the segmentation helper it runs on (a SegmentationHelper, or null when none is available). */
open class BackgroundRemovalJob(@JvmField var segmentationHelper: Any? = null)
