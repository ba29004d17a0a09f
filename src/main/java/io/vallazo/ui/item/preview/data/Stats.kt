/*
 * Carries optional view and favorite counts, parsed by Gson and moved through Parcels, with each
 * nullable count encoded as a presence flag followed by its value.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Stats(
    @SerializedName("views")
    var views: Int? = null,

    @SerializedName("favorites")
    var favorites: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 means null and flag 1 means a value follows, so views = 12 with null favorites
        // writes 1, 12, 0.
        if (views == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(views!!)
        }
        if (favorites == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(favorites!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Stats> = object : Parcelable.Creator<Stats> {
            // Each flag decides whether the next int is read, so the read order must mirror
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel) = Stats(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
            override fun newArray(size: Int) = arrayOfNulls<Stats>(size)
        }
    }
}
