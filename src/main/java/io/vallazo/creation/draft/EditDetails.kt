/*
 * Carries three nullable media strings, keyed for Gson by their SerializedName names, and writes
 * them to and reads them from an Android Parcel by hand.
 */
package io.vallazo.creation.draft

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EditDetails(

	@field:SerializedName("imgly_media_edits")
	var imglyMediaEdits: String?,

	@field:SerializedName("source_media")
	var sourceMedia: String?,

	@field:SerializedName("final_media")
	var finalMedia: String?,
) : Parcelable {
	/**
	 * Reads the strings in the same order writeToParcel writes them; changing one order without
	 * the other would swap fields on restore.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(imglyMediaEdits)
		out.writeString(sourceMedia)
		out.writeString(finalMedia)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<EditDetails> {
		override fun createFromParcel(parcel: Parcel): EditDetails {
			return EditDetails(parcel)
		}

		override fun newArray(size: Int): Array<EditDetails?> {
			return arrayOfNulls(size)
		}
	}

}
