/*
 * Holds a count and a self flag parsed from JSON and parcels both behind presence flags so that
 * null survives the round trip. CREATOR reads the ints in the same order writeToParcel writes
 * them.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Like(
	@SerializedName("count")
	var count: Int? = null,
	@SerializedName("self")
	var self: Boolean? = null,
) : Parcelable {

	// Nullable values are written with a presence flag (0 = null, 1 = value follows)
	override fun writeToParcel(out: Parcel, flags: Int) {
		val count = count
		if (count == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1); out.writeInt(count)
		}
		val self = self
		if (self == null) {
			out.writeInt(0)
		} else {
			// The Boolean is stored as an int after the flag: true gives 1 then 1, false gives 1
			// then 0, and null gives a lone 0.
			out.writeInt(1); out.writeInt(if (self) 1 else 0)
		}
	}

	override fun describeContents() = 0

	companion object {
		@Suppress("UNCHECKED_CAST")
		@JvmField
		val CREATOR: Parcelable.Creator<Like> = object : Parcelable.Creator<Like> {
            override fun createFromParcel(parcel: Parcel) = Like(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
            override fun newArray(size: Int) = arrayOfNulls<Like>(size)
        }
	}
}
