/*
 * Holds a team's id, name and icon URL, mapped from JSON fields by Gson and flattened into an
 * Android Parcel. Serialization is positional, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. CREATOR rebuilds instances through that constructor.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Team2(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icon_url")
    var iconUrl: String? = null
) : Parcelable {
    /**
     * The reads follow writeToParcel exactly: first a presence int, then the id only when that int
     * is nonzero, then name and iconUrl. Kotlin evaluates the arguments left to right, which keeps
     * this order.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 marks whether the id is present.
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the Parcelable creator by the field name CREATOR, so the companion has to
     * keep that name.
     */
    companion object CREATOR : Parcelable.Creator<Team2> {
        override fun createFromParcel(parcel: Parcel): Team2 {
            return Team2(parcel)
        }

        override fun newArray(size: Int): Array<Team2?> {
            return arrayOfNulls(size)
        }
    }
}
