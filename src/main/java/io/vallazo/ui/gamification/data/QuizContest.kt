/*
 * Holds a contest id with optional start and end times. Gson fills it from JSON, and Android can
 * pass it in a Parcel. The parcel holds the id string first, then each time as an int presence
 * flag followed by a long only when the flag is 1. createFromParcel must read in exactly that
 * order.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QuizContest(
    @SerializedName("uuid")
    var contestId: String? = null,
    @SerializedName("start_time")
    var startTime: Long? = null,
    @SerializedName("end_time")
    var endTime: Long? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizContest> = Creator()
    }

    class Creator : Parcelable.Creator<QuizContest> {
        /**
         * If the flag is 0, no long follows and the time stays null. For example, the flag 1
         * followed by 500 gives a startTime of 500.
         */
        override fun createFromParcel(parcel: Parcel) =
            QuizContest(
                contestId = parcel.readString(),
                startTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                endTime = if (parcel.readInt() == 0) null else parcel.readLong()
            )

        override fun newArray(size: Int) = arrayOfNulls<QuizContest?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id must be written first because createFromParcel reads contestId before either time
        // flag.
        parcel.writeString(contestId)

        // Each nullable number is written as a presence flag followed by its value
        if (startTime == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(startTime!!)
        }

        if (endTime == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(endTime!!)
        }
    }
}
