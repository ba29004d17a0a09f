/*
 * Holds a nullable name and value, keyed for Gson; ListingDetails parcels a list of these as its
 * properties.
 */
package io.vallazo.creation.draft

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Properties(

	@field:SerializedName("name")
	val name: String?,

	@field:SerializedName("value")
	val value: String?
) : Parcelable {
	/**
	 * Reads name before value, mirroring writeToParcel, so each instance uses exactly two string
	 * slots.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		out.writeString(value)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Properties> {
		override fun createFromParcel(parcel: Parcel): Properties {
			return Properties(parcel)
		}

		override fun newArray(size: Int): Array<Properties?> {
			return arrayOfNulls(size)
		}
	}

}
