// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.brush.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A brush: its size (relative to the image), the hardness of its edge (0 soft .. 1 hard) and its
 * color. [stepSize] is the spacing of the dabs along a stroke, a tenth of the size here.
 */
class Brush(
    @JvmField val size: Double,
    @JvmField val hardness: Double,
    @JvmField val color: Int
) : Parcelable {
    val stepSize: Double
        get() = size / 10.0

    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble(), parcel.readInt())

    /** A brush whose hardness is given as a float (the brush preview's). */
    constructor(size: Double, hardness: Float, color: Int) : this(size, hardness.toDouble(), color)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(size)
        dest.writeDouble(hardness)
        dest.writeInt(color)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Brush> = object : Parcelable.Creator<Brush> {
            override fun createFromParcel(source: Parcel): Brush = Brush(source)
            override fun newArray(size: Int): Array<Brush?> = arrayOfNulls(size)
        }
    }
}
