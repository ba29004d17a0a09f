/*
 * Holds the text, title and image URL that Gson reads from the empty_state JSON keys, so the
 * object can go into a Parcel as a Parcelable. The CREATOR rebuilds it through the private
 * constructor, which reads the three strings back in the order writeToParcel wrote them.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SportsListResponseErrorStateJson(
    @SerializedName("empty_state_text") var errorStateText: String? = null,
    @SerializedName("empty_state_title") var errorStateTitle: String? = null,
    @SerializedName("empty_state_image_url") var imageUrl: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SportsListResponseErrorStateJson> =
            object : Parcelable.Creator<SportsListResponseErrorStateJson> {
                override fun createFromParcel(source: Parcel) =
                    SportsListResponseErrorStateJson(source)

                override fun newArray(size: Int) = arrayOfNulls<SportsListResponseErrorStateJson>(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(errorStateText)
            writeString(errorStateTitle)
            // All three strings are written without flags, since Parcel.writeString accepts null
            // and readString gives it back.
            writeString(imageUrl)
        }
    }

    /**
     * Reading is only by position, so if the order here differed from writeToParcel, the text and
     * title would swap.
     */
    private constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString()
    )
}
