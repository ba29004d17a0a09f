/*
 * Describes a player image asset by its content type and a relative URL, mapped from JSON by Gson
 * and passed between Android components as a Parcelable. Both strings may be null, and they are
 * written and read in the same order, content type first.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlayersImage(
    @SerializedName("asset_content_type") var assetContentType: String? = null,
    @SerializedName("asset_rel_url") var assetRelUrl: String? = null
) : Parcelable {
    /**
     * The read order here must match writeToParcel, or the two strings come back swapped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetContentType)
        parcel.writeString(assetRelUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String = "PlayersImage(assetContentType=$assetContentType, assetRelUrl=$assetRelUrl)"

    companion object CREATOR : Parcelable.Creator<PlayersImage> {
        override fun createFromParcel(parcel: Parcel): PlayersImage {
            return PlayersImage(parcel)
        }

        override fun newArray(size: Int): Array<PlayersImage?> {
            return arrayOfNulls(size)
        }
    }
}
