/*
 * Holds one name/value pair that Gson parses and that a Parcel carries as two strings, written and
 * read in the same order.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Attributes(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("value")
    var value: String? = null
) : Parcelable {

    companion object {
        // Shared creator; the argument selects which parcelable type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Attributes> = object : Parcelable.Creator<Attributes> {
            // name is read before value to match writeToParcel. Swapping the order on only one
            // side would exchange the two fields silently.
            override fun createFromParcel(parcel: Parcel) = Attributes(
                parcel.readString(),
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<Attributes>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(name)
            writeString(value)
        }
    }
}
