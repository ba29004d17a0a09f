// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ParcelableCreator
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * A colour swatch icon: a background image with a fill image drawn over it in a given colour.
 */
class ColorFillSource : Parcelable {
    private val background: ImageSource?
    private val fill: ImageSource?

    constructor(background: ImageSource, fill: ImageSource) {
        this.background = background
        this.fill = fill
    }

    constructor(parcel: Parcel) {
        background = parcel.readParcelable(ImageSource::class.java.classLoader)
        fill = parcel.readParcelable(ImageSource::class.java.classLoader)
    }

    /**
     * The background with the fill tinted in [color] on top; an empty 1 x 1 bitmap when neither
     * image decodes.
     */
    fun getColoredBitmap(color: Int): Bitmap {
        val back = background?.bitmap
        val front = fill?.bitmap
        val width = back?.width ?: front?.width ?: 1
        val height = back?.height ?: front?.height ?: 1
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        back?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        front?.let {
            val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
            canvas.drawBitmap(it, null, android.graphics.Rect(0, 0, width, height), paint)
        }
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(background, flags)
        dest.writeParcelable(fill, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ColorFillSource> = ParcelableCreator(0) as Parcelable.Creator<ColorFillSource>
    }
}
