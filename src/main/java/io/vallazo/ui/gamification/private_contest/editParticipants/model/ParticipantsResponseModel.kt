/*
 * Holds one participant entry as Gson reads it from JSON, and moves it between Android components
 * as a Parcelable. writeToParcel and CREATOR use the same field order (id, then name, image URL
 * and status), and the two must be kept in step.
 */
package io.vallazo.ui.gamification.private_contest.editParticipants.model

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParticipantsResponseModel(
    @SerializedName("user_id") var userId: Int,
    @SerializedName("user_name") var usrName: String,
    @SerializedName("user_image_url") var userImage: String,
    @SerializedName("participation_status") var participationStatus: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantsResponseModel> =
            object : Parcelable.Creator<ParticipantsResponseModel> {
            override fun createFromParcel(parcel: Parcel) = ParticipantsResponseModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
            override fun newArray(size: Int) = arrayOfNulls<ParticipantsResponseModel>(size)
        }
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeInt(userId)
        out.writeString(usrName)
        out.writeString(userImage)
        out.writeString(participationStatus)
    }
}
