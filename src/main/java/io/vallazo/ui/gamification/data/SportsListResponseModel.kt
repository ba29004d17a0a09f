/*
 * Holds one sport entry with its id, name, slug, icon URL, nested empty-state data and active
 * marker, which Gson maps from the JSON keys. It goes into a Parcel as a flat stream. Each
 * nullable Int gets a presence flag, and the nested object gets a flag and then writes its own
 * fields in place. The private constructor must use exactly this order of reads.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SportsListResponseModel(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("icon_url") var iconUrl: String? = null,
    @SerializedName("empty_state_json") var emptyStateJson: SportsListResponseErrorStateJson? = null,
    @SerializedName("is_active") var isActive: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SportsListResponseModel> =
            object : Parcelable.Creator<SportsListResponseModel> {
                override fun createFromParcel(source: Parcel) = SportsListResponseModel(source)
                override fun newArray(size: Int) = arrayOfNulls<SportsListResponseModel>(size)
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
            writeString(slug)
            writeString(iconUrl)
            // A flag of 1 is followed by the nested object's three strings. On reading,
            // SportsListResponseErrorStateJson.CREATOR takes those strings from the same Parcel at
            // that position.
            if (emptyStateJson != null) {
                writeInt(1)
                emptyStateJson!!.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            isActive?.let { d ->
                writeInt(1)
                writeInt(d)
            } ?: writeInt(0)
        }
    }

    /**
     * An absent Int uses one slot and a present one uses two. For example, id 7 with isActive null
     * is written as 1, 7, name, slug, iconUrl, the empty-state flag and its contents, then 0. The
     * reads below follow that sequence.
     */
    private constructor(source: Parcel) : this(
        (if (source.readInt() == 0) null else source.readInt()),
        source.readString(),
        source.readString(),
        source.readString(),
        (if (source.readInt() == 0) null else SportsListResponseErrorStateJson.CREATOR.createFromParcel(
            source
        )),
        (if (source.readInt() == 0) null else source.readInt())
    )
}
