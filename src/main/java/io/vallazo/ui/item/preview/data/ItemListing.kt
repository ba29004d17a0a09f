/*
 * Holds one listing of a content item, parsed by Gson from the JSON keys named in the annotations
 * with prices kept as strings, and lets it travel through an Android Parcel. writeToParcel emits
 * the twelve fields in declaration order, and CREATOR reads them back in that same order, so the
 * two must always change together. The nested SaleOrder and Discount objects are written inline by
 * their own writeToParcel and rebuilt by their own CREATOR. Built without arguments, a listing has
 * empty strings, null numbers and fresh nested objects.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ItemListing(
	@SerializedName("price_local")
	var priceLocal: String = "",
	@SerializedName("price_local_symbol_short")
	var priceLocalSymbolShort: String = "",
	@SerializedName("price_usd_symbol_short")
	var priceUsdSymbolShort: String = "",
	@SerializedName("id")
	var id: Int? = null,
	@SerializedName("content_item_id")
	var contentItemId: Int? = null,
	@SerializedName("price_usd")
	var priceUsd: String? = null,
	@SerializedName("quantity")
	var quantity: Int? = null,
	@SerializedName("sale_order")
	var saleOrder: SaleOrder? = SaleOrder(),
	@SerializedName("price_usd_code")
	var priceUsdCode: String? = null,
	@SerializedName("price_usd_symbol")
	var priceUsdSymbol: String? = null,
	@SerializedName("sold_quantity")
	var soldQuantity: Int? = null,
	@SerializedName("discount")
	var discount: Discount? = Discount(),
) : Parcelable {

	// Nullable values are written with a presence flag (0 = null, 1 = value follows)
	override fun writeToParcel(out: Parcel, flags: Int) {
		// These three String fields cannot hold null, so they are written without a flag, and the
		// reader's !! relies on that.
		out.writeString(priceLocal)
		out.writeString(priceLocalSymbolShort)
		out.writeString(priceUsdSymbolShort)
		// Copying the var into a local lets Kotlin smart-cast it to Int for writeInt; the same
		// pattern repeats for each nullable field below.
		val id = id
		if (id == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1); out.writeInt(id)
		}
		val contentItemId = contentItemId
		if (contentItemId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1); out.writeInt(contentItemId)
		}
		// writeString stores null by itself, so nullable strings need no separate flag.
		out.writeString(priceUsd)
		val quantity = quantity
		if (quantity == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1); out.writeInt(quantity)
		}
		// After flag 1 the SaleOrder's own fields follow directly in this parcel, so the reader
		// must call SaleOrder.CREATOR at exactly this position.
		val saleOrder = saleOrder
		if (saleOrder == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			saleOrder.writeToParcel(out, flags)
		}
		out.writeString(priceUsdCode)
		out.writeString(priceUsdSymbol)
		val soldQuantity = soldQuantity
		if (soldQuantity == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1); out.writeInt(soldQuantity)
		}
		val discount = discount
		if (discount == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			discount.writeToParcel(out, flags)
		}
	}

	override fun describeContents() = 0

	companion object {
		@Suppress("UNCHECKED_CAST")
		@JvmField
		val CREATOR: Parcelable.Creator<ItemListing> = object : Parcelable.Creator<ItemListing> {
            // Arguments are read by position in write order. For example, a null id writes a
            // single 0, so the reader sees 0, yields null and reads no value int, while id 7
            // writes 1 then 7 and the reader consumes both.
            override fun createFromParcel(parcel: Parcel) = ItemListing(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else SaleOrder.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Discount.CREATOR.createFromParcel(parcel),
            )
            // Creates arrays of the requested size filled with nulls.
            override fun newArray(size: Int) = arrayOfNulls<ItemListing>(size)
        }
	}
}
