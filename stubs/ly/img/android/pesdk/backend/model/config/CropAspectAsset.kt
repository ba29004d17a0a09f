// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.MathContext

/**
 * A crop aspect the transform tool offers: width : height, or a free crop when either side is 0.
 */
open class CropAspectAsset : AbstractAsset {
    @JvmField
    val aspectWidth: Int
    @JvmField
    val aspectHeight: Int
    val cropMaskColor: Int
    val cropMaskCornerRadius: Float
    val exportWithCropMask: Boolean

    @JvmOverloads
    constructor(
        id: String,
        aspectWidth: Int,
        aspectHeight: Int,
        cropMaskColor: Int = 0,
        cropMaskCornerRadius: Float = 0f,
        exportWithCropMask: Boolean = false
    ) : super(id) {
        this.aspectWidth = aspectWidth
        this.aspectHeight = aspectHeight
        this.cropMaskColor = cropMaskColor
        this.cropMaskCornerRadius = cropMaskCornerRadius
        this.exportWithCropMask = exportWithCropMask
    }

    constructor(parcel: Parcel) : super(parcel) {
        aspectWidth = parcel.readInt()
        aspectHeight = parcel.readInt()
        cropMaskColor = parcel.readInt()
        cropMaskCornerRadius = parcel.readFloat()
        exportWithCropMask = parcel.readByte().toInt() != 0
    }

    /** Whether the crop mask shows for this aspect: when it is exported with the crop or has round corners. */
    val cropMaskEnabled: Boolean
        get() = exportWithCropMask || cropMaskCornerRadius > 0f

    /** A free crop has no fixed aspect. */
    val isFreeCrop: Boolean
        get() = aspectWidth <= 0 || aspectHeight <= 0

    /** The aspect may change with the image: true for a free crop. */
    val isVariable: Boolean
        get() = isFreeCrop

    /** width / height; 0 for a free crop. */
    val aspect: BigDecimal
        get() = if (isFreeCrop) BigDecimal.ZERO
        else BigDecimal(aspectWidth).divide(BigDecimal(aspectHeight), MathContext.DECIMAL64)

    /** width / height as a float; 0 for a free crop. */
    val aspectRatio: Float
        get() = aspect.toFloat()

    /** The exact export width in pixels this aspect asks for; 0 exports at the image's own resolution. */
    @JvmField
    var fixedWidth: Int = 0

    /** The exact export height in pixels this aspect asks for; 0 exports at the image's own resolution. */
    @JvmField
    var fixedHeight: Int = 0

    /** Whether the export is scaled to exactly [width] x [height]. */
    val enabled: Boolean
        get() = fixedWidth > 0 && fixedHeight > 0

    /** The fixed export width; 0 without a fixed size. */
    val width: Int
        get() = if (enabled) fixedWidth else 0

    /** The fixed export height; 0 without a fixed size. */
    val height: Int
        get() = if (enabled) fixedHeight else 0

    /** d reads as [enabled], b as [width], c as [height] (the savers' names). */
    val d: Boolean
        get() = enabled
    val b: Int
        get() = width
    val c: Int
        get() = height

    /** s reads as [cropMaskEnabled], e as [exportWithCropMask] (the crop mask operation's names). */
    val s: Boolean
        get() = cropMaskEnabled
    val e: Boolean
        get() = exportWithCropMask

    override fun getConfigType(): Class<*> = CropAspectAsset::class.java

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(aspectWidth)
        dest.writeInt(aspectHeight)
        dest.writeInt(cropMaskColor)
        dest.writeFloat(cropMaskCornerRadius)
        dest.writeByte(if (exportWithCropMask) 1 else 0)
    }

    companion object {
        /** The free crop every asset config starts with. */
        @JvmField
        val FREE_CROP = CropAspectAsset("imgly_crop_free", 0, 0)

        @JvmField
        val CREATOR: Parcelable.Creator<CropAspectAsset> = object : Parcelable.Creator<CropAspectAsset> {
            override fun createFromParcel(source: Parcel): CropAspectAsset = CropAspectAsset(source)
            override fun newArray(size: Int): Array<CropAspectAsset?> = arrayOfNulls(size)
        }
    }
}
