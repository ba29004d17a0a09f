/*
 * Pairs a nullable identifier with a nullable url, keyed for Gson, and parcels both as plain
 * strings.
 */
package io.vallazo.creation.draft

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExternalLinks(

	@field:SerializedName("identifier")
	private val identifier: String?,

	@field:SerializedName("url")
	val url: String?
) : Parcelable {
	/**
	 * Reads identifier and then url, matching the write order exactly.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(identifier)
		out.writeString(url)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ExternalLinks> {
		override fun createFromParcel(parcel: Parcel): ExternalLinks {
			return ExternalLinks(parcel)
		}

		override fun newArray(size: Int): Array<ExternalLinks?> {
			return arrayOfNulls(size)
		}
	}

}
