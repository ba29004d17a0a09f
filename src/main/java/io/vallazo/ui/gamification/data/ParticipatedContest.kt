/*
 * Wraps the uuid of a contest the player has taken part in, mapped from JSON as contestId and
 * carried between Android components as a Parcelable holding that single string.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParticipatedContest(
    @SerializedName("uuid") var contestId: String? = null
) : Parcelable {
    /**
     * Reads back the one string written by writeToParcel; a null contestId comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contestId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String = "ParticipatedContest(contestId=$contestId)"

    companion object CREATOR : Parcelable.Creator<ParticipatedContest> {
        override fun createFromParcel(parcel: Parcel): ParticipatedContest {
            return ParticipatedContest(parcel)
        }

        override fun newArray(size: Int): Array<ParticipatedContest?> {
            return arrayOfNulls(size)
        }
    }
}
