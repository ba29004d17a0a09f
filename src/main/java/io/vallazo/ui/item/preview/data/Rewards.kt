/*
 * Holds reward fields mapped from JSON and copies them into and out of a Parcel. Five nullable
 * strings go first in declaration order, and isConsumed goes last. Because the reader takes values
 * in the order the writer wrote them, any field that is added or moved must change in both places.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Rewards constructor(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("is_consumed")
    var isConsumed: Boolean? = null

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = writeBodyToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rewards> = object : Parcelable.Creator<Rewards> {
            override fun createFromParcel(parcel: Parcel) = Rewards(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
            override fun newArray(size: Int) = arrayOfNulls<Rewards>(size)
        }
    }
}

private fun Rewards.writeBodyToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(type)
    dest.writeString(name)
    dest.writeString(url)
    dest.writeString(icon)
    // A nullable Boolean takes two ints. For example, false writes 1 then 0 and reads back as
    // false, and null writes only 0, so createFromParcel skips the second readInt.
    isConsumed?.let {
        dest.writeInt(1)
        dest.writeInt(if (it) 1 else 0)
    } ?: dest.writeInt(0)
}
