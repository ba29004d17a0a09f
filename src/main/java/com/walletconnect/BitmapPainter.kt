package com.walletconnect

public class BitmapPainter(
    image: PlatformPixelImage,
    @JvmField val srcOffset: Long,
    @JvmField val srcSize: Long
) : androidx.compose.ui.graphics.painter.a() {

    @JvmField
    val image: PixelImage = image

    @JvmField
    var alpha = 1f

    @JvmField
    var colorFilter: TintFilter? = null

    // 1 is the "Low" filter quality
    @JvmField
    var filterQuality = 1

    @JvmField
    val packedSize: Long = srcSize

    /**
     * @param image image to draw
     * @param srcOffset offset in pixels from which to draw from within the provided
     * image
     * @param srcSize size of the source image to draw into the destination. The image is
     * scaled to the size of the draw target.
     */
    init {
        // the upper 32 bits of a packed value hold x or the width
        if (!((srcOffset shr 32).toInt() >= 0 && PackedOffset.y(srcOffset) >= 0 && (srcSize shr 32).toInt() >= 0 && PackedSize.height(
                srcSize
            ) >= 0 &&
                    (srcSize shr 32).toInt() <= image.getWidth() && PackedSize.height(srcSize) <= image.getHeight())
        ) {
            // Construction fails unless offset and size are non-negative and the size fits within
            // the image's width and height. The sum of offset and size is not checked.
            throw IllegalArgumentException("Failed requirement.")
        }
    }

    /**
     * Returning true means the painter applies alpha itself when drawing.
     */
    override fun a(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun e(colorFilter: TintFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * The intrinsic size is the source region's size, not the whole image's.
     */
    override fun h(): Long = SlotTableIndex.toSize(packedSize)

    override fun DrawTarget.i() {
        // The source region is scaled to the draw area, rounded to whole pixels.
        DrawTarget.drawImage(
            this, image, srcOffset, srcSize,
            SlotTableIndex.pack(
                AnimationValueUtils.round(Size3.width(drawSize())),
                AnimationValueUtils.round(Size3.height(drawSize()))
            ),
            alpha, colorFilter, filterQuality, 328
        )
    }

    override fun toString(): String {
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=${PackedOffset.asString(srcOffset)}, " +
                "srcSize=${PackedSize.asString(srcSize)}, " +
                "filterQuality=${
                    when (filterQuality) {
                        0 -> "None"
                        1 -> "Low"
                        2 -> "Medium"
                        3 -> "High"
                        else -> "Unknown"
                    }
                }" +
                ")"
    }

    /**
     * Alpha and colorFilter are left out of equality, so painters differing only in those are
     * equal. hashCode uses the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (!(filterQuality == other.filterQuality)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }
}
