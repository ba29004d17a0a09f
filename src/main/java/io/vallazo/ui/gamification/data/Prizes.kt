/*
 * Holds one prize for a range of ranks in a match. Gson fills it from JSON through the serialized
 * names, and Android can pass it between components as a Parcelable. The parcel layout is the
 * three nullable ints, each as a presence flag with an optional value, followed by the two
 * strings. writeToParcel and createFromParcel must keep this same field order, or values land in
 * the wrong fields.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Prizes(
    @SerializedName("match_id")
    var matchId: Int? = null,

    @SerializedName("start_rank")
    var startRank: Int? = null,

    @SerializedName("end_rank")
    var endRank: Int? = null,

    @SerializedName("prize")
    var prize: String? = null,

    @SerializedName("image_url")
    var imageUrl: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Prizes> = Creator()
    }

    class Creator : Parcelable.Creator<Prizes> {
        /**
         * A flag of 0 means no value was written, so the field stays null and nothing more is read
         * for it. For example, the pair 1, 3 gives startRank 3.
         */
        override fun createFromParcel(parcel: Parcel) =
            Prizes(
                matchId = if (parcel.readInt() == 0) null else parcel.readInt(),
                startRank = if (parcel.readInt() == 0) null else parcel.readInt(),
                endRank = if (parcel.readInt() == 0) null else parcel.readInt(),
                prize = parcel.readString(),
                imageUrl = parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<Prizes?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is written as a presence flag followed by its value
        if (matchId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(matchId!!)
        }

        if (startRank == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(startRank!!)
        }

        if (endRank == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(endRank!!)
        }

        // The strings need no flag because readString already returns null for a null that
        // writeString stored.
        parcel.writeString(prize)
        parcel.writeString(imageUrl)

    }
}
