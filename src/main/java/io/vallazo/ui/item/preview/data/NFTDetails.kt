/*
 * Carries two nullable address strings parsed from JSON and writes them to a Parcel as plain
 * strings, which CREATOR reads back in the same seller-then-receiver order.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NFTDetails(
	@SerializedName("seller_address")
	var sellerAddress: String? = null,
	@SerializedName("receiver_address")
	var receiverAddress: String? = null,
) : Parcelable {
	/**
	 * writeString records null itself, so unlike the Int and object fields elsewhere, no presence
	 * flag is written.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(sellerAddress)
		out.writeString(receiverAddress)
	}

	override fun describeContents() = 0

	companion object {
		@Suppress("UNCHECKED_CAST")
		@JvmField
		val CREATOR: Parcelable.Creator<NFTDetails> = object : Parcelable.Creator<NFTDetails> {
            // Both reads are strings, so swapping their order would silently exchange the two
            // addresses.
            override fun createFromParcel(parcel: Parcel) = NFTDetails(
                parcel.readString(),
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<NFTDetails>(size)
        }
	}
}
