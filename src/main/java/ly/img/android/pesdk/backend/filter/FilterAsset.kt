package ly.img.android.pesdk.backend.filter

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.MultiTypeParcelCreator2

import ly.img.android.pesdk.backend.model.config.AbstractAsset

/**
 * Filter models define a filter to apply in an image.
 */


open class FilterAsset : AbstractAsset {
    /**
     * Returns the intensity field, fixed at 1.0 here; subclasses override this getter.
     */
    open fun getIntensity(): Float {
        return intensity
    }

    /**
     * A plain filter has no offset; DuotoneFilterAsset returns 0.5 instead.
     */
    open fun getOffset(): Float {
        return 0.0F
    }

    constructor(parcel: Parcel) : super(parcel) {
    }

    /**
     * Create a FilterAsset using an id.
     *
     * @param id the name of the option
     */
    constructor(id: String) : super(id) {
    }

    override fun getConfigType(): Class<*> {
        return FilterAsset::class.java
    }

    /**
     * Adds nothing beyond AbstractAsset; subclasses append their own fields after this call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val NONE: FilterAsset = FilterAsset("imgly_filter_none")

        @JvmField
        val CREATOR: Parcelable.Creator<FilterAsset> = MultiTypeParcelCreator2(25) as Parcelable.Creator<FilterAsset>
    }

    @JvmField
    val intensity = 1.0F

    init {
        ArrayList<Any>()
    }
}
