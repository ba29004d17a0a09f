package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The league a match belongs to: its name and icon.
 */
@Keep
data class League(
    @SerializedName("name") var name: String? = null,
    @SerializedName("icon_url") var iconUrl: String? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<League> {
        override fun createFromParcel(parcel: Parcel): League = League(parcel)

        override fun newArray(size: Int): Array<League?> = arrayOfNulls(size)
    }
}
