/*
 * Holds a team's id, name and icon URL, which Gson maps from the JSON keys, and makes it a
 * Parcelable so it can go into a Parcel. writeToParcel sends a presence flag for the nullable id
 * and then the two strings. The private constructor reads them back in that order.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Team1(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("icon_url") var iconUrl: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Team1> = object : Parcelable.Creator<Team1> {
            override fun createFromParcel(source: Parcel) = Team1(source)
            override fun newArray(size: Int) = arrayOfNulls<Team1>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Presence flag, followed by the value when present
            id?.let { d ->
                writeInt(1)
                writeInt(d)
            } ?: writeInt(0)
            writeString(name)
            writeString(iconUrl)
        }
    }

    /**
     * A leading 0 means no id was written, so the next slot is the name. For an id of 12, the
     * slots are 1, 12, the name, then iconUrl.
     */
    private constructor(source: Parcel) : this(
        (if (source.readInt() == 0) null else source.readInt()),
        source.readString(),
        source.readString()
    )
}
