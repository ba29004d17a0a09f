/*
 * Holds seven optional social link strings, filled from JSON by Gson through the serialized names
 * and passed between Android components as a Parcelable.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SocialLinks(
    @SerializedName("tiktok")
    var tiktok: String? = null,

    @SerializedName("twitter")
    var twitter: String? = null,

    @SerializedName("facebook")
    var facebook: String? = null,

    @SerializedName("linkedin")
    var linkedin: String? = null,

    @SerializedName("instagram")
    var instagram: String? = null,

    @SerializedName("youtube")
    var youtube: String? = null,

    @SerializedName("discord")
    var discord: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Strings are written tiktok first and discord last. A null field is written as a null string
     * and read back as null, so unset links survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tiktok)
        parcel.writeString(twitter)
        parcel.writeString(facebook)
        parcel.writeString(linkedin)
        parcel.writeString(instagram)
        parcel.writeString(youtube)
        parcel.writeString(discord)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialLinks> = object : Parcelable.Creator<SocialLinks> {
            // Constructor arguments are positional, so these reads must stay in the same order as
            // writeToParcel. A new field needs the same slot in both.
            override fun createFromParcel(parcel: Parcel) = SocialLinks(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<SocialLinks>(size)
        }
    }
}
