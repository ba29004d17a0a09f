/*
 * Wraps one optional Like and moves it through a Parcel with a leading int flag: 1 followed by the
 * Like's own parcel body, or 0 alone.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Reaction constructor(

    @SerializedName("like")
    var like: Like? = Like(),

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = writeBodyToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reaction> = object : Parcelable.Creator<Reaction> {
            override fun createFromParcel(parcel: Parcel) = Reaction(
                if (parcel.readInt() == 0) null else Like.CREATOR.createFromParcel(parcel),
            )
            override fun newArray(size: Int) = arrayOfNulls<Reaction>(size)
        }
    }
}

private fun Reaction.writeBodyToParcel(dest: Parcel, flags: Int) {
    like?.let {
        dest.writeInt(1)
        it.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
}
