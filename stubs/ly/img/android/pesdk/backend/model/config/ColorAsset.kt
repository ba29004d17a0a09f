// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable

/**
 * A color the editor offers in its color lists, as an ARGB int.
 */
open class ColorAsset : AbstractAsset {
    private val value: Int

    open val color: Int
        get() = value

    /** [color] under the name the colour view holders call. */
    fun a(): Int = color

    constructor(color: Int) : super("color") {
        value = color
    }

    constructor(parcel: Parcel) : super(parcel) {
        value = parcel.readInt()
    }

    override fun getConfigType(): Class<*> = ColorAsset::class.java

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
    }

    override fun equals(other: Any?): Boolean =
        other is ColorAsset && other.javaClass == javaClass && other.color == color

    override fun hashCode(): Int = color

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorAsset> = object : Parcelable.Creator<ColorAsset> {
            override fun createFromParcel(source: Parcel): ColorAsset = ColorAsset(source)
            override fun newArray(size: Int): Array<ColorAsset?> = arrayOfNulls(size)
        }
    }
}
