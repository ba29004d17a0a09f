package ly.img.android.pesdk.backend.filter

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.MultiTypeParcelCreator2
import com.walletconnect.SettingsMarker

/**
 * Defines a filter that creates a duo tone effect based on two filter colors.
 */
open class DuotoneFilterAsset : FilterAsset, SettingsMarker {
    /** defines the color of the darkest colors of the picture */
    val darkColor: Int

    /** defines the color of the lighter colors of the picture */
    val lightColor: Int

    /**
     * Creates a DuotoneFilterAsset and sets the two mapping `darkColor` and `lightColor`.
     */
    constructor(id: String, darkColor: Int, lightColor: Int) : super(id) {
        // The Parcel constructor restores these two colors after the superclass fields.
        this.darkColor = darkColor
        this.lightColor = lightColor
    }

    /**
     * Returns the base FilterAsset class rather than this subclass.
     */
    override fun getConfigType(): Class<*> {
        return FilterAsset::class.java
    }

    /**
     * Always 0.5, whatever the inherited intensity field holds.
     */
    override fun getIntensity(): Float {
        return 0.5F
    }

    override fun getOffset(): Float {
        return 0.5F
    }

    /**
     * Reads darkColor, then lightColor, after the superclass fields; this order must match
     * writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        darkColor = parcel.readInt()
        lightColor = parcel.readInt()
    }

    /**
     * Superclass fields go first, then darkColor and lightColor, in the order the Parcel
     * constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(darkColor)
        parcel.writeInt(lightColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds on the superclass hash using the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + darkColor
        result = 31 * result + lightColor
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as DuotoneFilterAsset

        if (!super.equals(other)) return false
        if (darkColor != other.darkColor) return false
        if (lightColor != other.lightColor) return false

        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DuotoneFilterAsset> = MultiTypeParcelCreator2(24) as Parcelable.Creator<DuotoneFilterAsset>
    }
}
