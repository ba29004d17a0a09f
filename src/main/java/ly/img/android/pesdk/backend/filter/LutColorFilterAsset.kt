package ly.img.android.pesdk.backend.filter

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.MultiTypeParcelCreator2
import com.walletconnect.SettingsMarker

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.size
import ly.img.android.pesdk.utils.MainThreadHelper

/**
 * A filter that colorizes the rendered image by substituting its original color
 * values using lookup table (LUT).
 *
 * @property intensity2 defines the intensity of the applied filter
 * @property lutImageSource an ImageSource representing the lut texture
 * @see FilterAsset
 */

open class LutColorFilterAsset : FilterAsset, SettingsMarker {
    val lutImageSource: ImageSource

    /** indicates the number of array columns the lut texture is composed of */
    private val columns: Int

    /** indicates the number of array rows the lut texture is composed of */
    private val rows: Int

    /** the size in px of the side of the lut texture */
    private var textureSize: Int

    private val intensity2 = 1.0F

    /**
     * Creates a LutColorFilterAsset and sets an identifier, a lut ImageSource, its columns and rows and the texture size of the lut.
     */
    constructor(identifier: String,
                lutImageSource: ImageSource,
                columns: Int,
                rows: Int,
                textureSize: Int
    ) : super(identifier) {
        this.lutImageSource = lutImageSource
        this.columns = columns
        this.rows = rows
        this.textureSize = textureSize
        // n and (n - 1) clears the lowest set bit, so the result is 0 only for powers of two.
        // Example: 512 and 511 = 0 passes, but 500 and 499 = 496 throws.
        if (textureSize != -1 && textureSize and (textureSize - 1) != 0) {
            throw RuntimeException("TextureSize must be pow of 2!: 64, 128, 256, 512, 1024, 2048, 4096")
        }
        if (rows * columns > 256) {

        } else if (columns > textureSize / 4) {
        }
    }


    override fun getConfigType(): Class<*> {
        return FilterAsset::class.java
    }

    override fun getIntensity(): Float {
        return intensity2
    }

    override fun getOffset(): Float {
        return 0.0F
    }

    /** d and e read as the LUT's columns and rows; d() as [getLutBitmap], e() as [getTextureSize]. */
    val d: Int
        get() = columns
    val e: Int
        get() = rows

    fun d(): Bitmap = getLutBitmap()

    fun e(): Int = getTextureSize()

    fun getLutBitmap(): Bitmap {
        // Throws if lutImageSource yields no bitmap.
        val lut2DColorTable: Bitmap = lutImageSource.bitmap!!

        // A textureSize of -1 is replaced by the loaded bitmap's width.
        if (getTextureSize() == -1) {
            textureSize = lut2DColorTable.width
        }

        if (columns * rows > 256 ||
                columns > getTextureSize() / 4) {

        }

        if (getTextureSize() == lut2DColorTable.width && getTextureSize() == lut2DColorTable.height) {

        }

        return lut2DColorTable
    }

    /**
     * Reads columns, rows, textureSize, then lutImageSource, mirroring the order of writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        columns = parcel.readInt()
        rows = parcel.readInt()
        textureSize = parcel.readInt()
        // Throws if the parcel holds a null ImageSource.
        lutImageSource = parcel.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(columns)
        parcel.writeInt(rows)
        // Writes the value through getTextureSize(), so a -1 may be resolved before it is stored.
        parcel.writeInt(getTextureSize())
        parcel.writeParcelable(lutImageSource, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Resolves a textureSize of -1 from the image source size, but not on the main thread. There
     * -1 is returned unchanged, so callers must handle it.
     */
    fun getTextureSize(): Int {
        if (textureSize == -1) {
            // The size stays unknown while on the main thread.
            if (MainThreadHelper.isMainThread()) {
                return textureSize
            }
            textureSize = lutImageSource.size.width
        }
        return textureSize
    }

    /**
     * textureSize and intensity2 are not compared. hashCode uses the same three fields, so equal
     * assets hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as LutColorFilterAsset

        if (columns != other.columns) return false
        if (rows != other.rows) return false
        if (lutImageSource != other.lutImageSource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = columns
        result = 31 * result + rows
        result = 31 * result + lutImageSource.hashCode()
        return result
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LutColorFilterAsset> = MultiTypeParcelCreator2(27) as Parcelable.Creator<LutColorFilterAsset>
    }
}
