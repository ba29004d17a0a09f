/*
 * Carries a league through a Parcel by hand: writeToParcel and the private Parcel constructor,
 * reached only through CREATOR, must handle id, name and iconUrl in the same order.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

/** The league a match belongs to. */
@Keep
data class League(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("icon_url") var iconUrl: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<League> = object : Parcelable.Creator<League> {
            override fun createFromParcel(source: Parcel) = League(source)
            override fun newArray(size: Int) = arrayOfNulls<League>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A null id is written as flag 0 alone; a set id is written as flag 1 followed by its
            // value, so id 7 writes 1 then 7.
            id?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            writeString(name)
            writeString(iconUrl)
        }
    }

    /**
     * Reads the flag first: 0 leaves id null, any other value means the next int is the id.
     */
    private constructor(source: Parcel) : this(
        (if (source.readInt() == 0) null else source.readInt()),
        source.readString(),
        source.readString()
    )
}
