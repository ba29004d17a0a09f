/*
 * Describes a listing: name, description, quantity, asset, collection, and lists of properties and
 * external links, all defaulted so an empty instance can be built. Its Parcel form puts a 1 or 0
 * before the nullable quantity and collection, and a count before each list. The list elements and
 * the collection write their own fields into the same Parcel.
 */
package io.vallazo.creation.draft

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ListingDetails(
	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("description")
	var description: String?= null,

	@field:SerializedName("quantity")
	var quantity: Int? = null,

	@field:SerializedName("dg_asset")
	val dgAsset: String? = null,

	@field:SerializedName("collection")
	val collection: CollectionDetails? = CollectionDetails(null, null),

	@field:SerializedName("properties")
	var properties: MutableList<Properties> = mutableListOf<Properties>(),

	@field:SerializedName("external_links")
	var externalLinks: MutableList<ExternalLinks> = mutableListOf<ExternalLinks>()
) : Parcelable {
	// Nullable values are preceded by a presence flag, lists by their size.
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcelableCreator<CollectionDetails>().createFromParcel(parcel),
		MutableList(parcel.readInt()) { Properties.CREATOR.createFromParcel(parcel) },
		MutableList(parcel.readInt()) { ExternalLinks.CREATOR.createFromParcel(parcel) }
	) {
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		out.writeString(description)
		// Copies the var into a local so the null check smart-casts; a mutable property cannot be
		// smart-cast.
		val quantity = quantity
		// Example: quantity 5 is written as 1 then 5, while null is written as a lone 0.
		if (quantity == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(quantity)
		}
		out.writeString(dgAsset)
		if (collection == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// Writes the collection's fields inline, with no class name, so the reader must call
			// CollectionDetails' creator directly, as the constructor does.
			collection.writeToParcel(out, flags)
		}
		// Example: two properties write 2 and then two pairs of strings, and the reader calls
		// Properties.CREATOR twice.
		out.writeInt(properties.size)
		for (property in properties) {
			property.writeToParcel(out, flags)
		}
		out.writeInt(externalLinks.size)
		for (links in externalLinks) {
			links.writeToParcel(out, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * A companion named CREATOR becomes the static CREATOR field that Android's Parcelable
	 * machinery looks up.
	 */
	companion object CREATOR : Parcelable.Creator<ListingDetails> {
		override fun createFromParcel(parcel: Parcel): ListingDetails {
			return ListingDetails(parcel)
		}

		override fun newArray(size: Int): Array<ListingDetails?> {
			return arrayOfNulls(size)
		}
	}

}
