/*
 * Holds one item record whose fields Gson fills from the JSON keys named in @SerializedName, and
 * lets that record travel between Android components inside a Parcel. writeToParcel and
 * CREATOR.createFromParcel must touch the same fields in the same order, because a Parcel is read
 * back strictly in sequence. Nullable ints, booleans and nested objects carry a presence flag,
 * strings go straight through writeString, and the rewards list is written as a count followed by
 * its entries. Nested Discount, Rewards, Creator and Reaction values are written by their own
 * writeToParcel and read back through their own CREATOR.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ItemV2ResponseModelFiltered(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("asset_rel_url")
    var assetRelUrl: String? = null,

    @SerializedName("thumbnail_rel_url")
    var thumbnailRelUrl: String? = null,

    @SerializedName("asset_content_type")
    var assetContentType: String? = null,

    @SerializedName("visibility")
    var visibility: Int? = null,

    @SerializedName("state")
    var state: String? = null,

    @SerializedName("slug")
    var slug: String? = null,

    @SerializedName("quantity")
    var quantity: Int? = null,

    @SerializedName("is_listed")
    var isListed: Boolean? = null,

    @SerializedName("sale_type")
    var saleType: Int? = null,

    @SerializedName("iap_product_id")
    var iapProductId: String? = null,

    @SerializedName("sale_price_usd")
    var salePriceUsd: String? = null,

    @SerializedName("sale_price_usd_symbol")
    var salePriceUsdSymbol: String? = null,

    @SerializedName("sale_price_usd_symbol_short")
    var salePriceUsdSymbolShort: String? = null,

    @SerializedName("sale_price_local_symbol_short")
    var salePriceLocalSymbolShort: String? = null,

    @SerializedName("sale_price_local")
    var salePriceLocal: String? = null,

    @SerializedName("sale_price")
    var salePrice: String? = null,

    @SerializedName("discount")
    var discount: Discount? = Discount(),

    @SerializedName("sale_tag")
    var saleTag: String? = null,

    @SerializedName("rewards_count")
    var rewardsCount: Int? = null,

    @SerializedName("rewards")
    var rewards: ArrayList<Rewards> = arrayListOf(),

    @SerializedName("creator")
    var creator: Creator? = Creator(),

    @SerializedName("reaction")
    var reaction: Reaction? = Reaction(),

) : Parcelable {
    // Returns 0 because the write path puts only ints, strings and nested objects into the Parcel,
    // with no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are prefixed with a presence flag: 0 = null, 1 = value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The mutable property is copied to a local so the null check smart-casts it. For example,
        // id = 5 writes the ints 1 and 5, while a null id writes a single 0.
        val id = this.id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        // Strings need no presence flag, because writeString accepts null and readString gives it
        // back.
        out.writeString(name)
        out.writeString(assetRelUrl)
        out.writeString(thumbnailRelUrl)
        out.writeString(assetContentType)
        val visibility = this.visibility
        if (visibility == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(visibility)
        }
        out.writeString(state)
        out.writeString(slug)
        val quantity = this.quantity
        if (quantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quantity)
        }
        val isListed = this.isListed
        if (isListed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is stored as an int after its flag: true writes 1,1; false writes 1,0;
            // null writes 0.
            out.writeInt(if (isListed) 1 else 0)
        }
        val saleType = this.saleType
        if (saleType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(saleType)
        }
        out.writeString(iapProductId)
        out.writeString(salePriceUsd)
        out.writeString(salePriceUsdSymbol)
        out.writeString(salePriceUsdSymbolShort)
        out.writeString(salePriceLocalSymbolShort)
        out.writeString(salePriceLocal)
        out.writeString(salePrice)
        val discount = this.discount
        if (discount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object is written right after its flag, so the reader must call
            // Discount.CREATOR at exactly this point in the sequence.
            discount.writeToParcel(out, flags)
        }
        out.writeString(saleTag)
        val rewardsCount = this.rewardsCount
        if (rewardsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rewardsCount)
        }
        val rewards = this.rewards
        // The list is non-null, so it has no flag, only a count. An empty list writes a single 0,
        // and three rewards write 3 followed by three nested records.
        out.writeInt(rewards.size)
        for (reward in rewards) {
            reward.writeToParcel(out, flags)
        }
        val creator = this.creator
        if (creator == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            creator.writeToParcel(out, flags)
        }
        val reaction = this.reaction
        if (reaction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reaction.writeToParcel(out, flags)
        }
    }

    companion object {
        // Shared creator; type index 11 selects this class.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ItemV2ResponseModelFiltered> =
            object : Parcelable.Creator<ItemV2ResponseModelFiltered> {
            // Arguments are positional, so their order must match the constructor's parameter
            // order and the write order at once. A new field needs the same slot in all three
            // places.
            override fun createFromParcel(parcel: Parcel) = ItemV2ResponseModelFiltered(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else if (parcel.readInt() == 0) false else true,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Discount.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                run {
                    val size = parcel.readInt()
                    // The list is presized to the count read from the Parcel, and the loop
                    // consumes exactly that many Rewards records.
                    val data = ArrayList<Rewards>(size)
                    for (i in 0 until size) {
                        data.add(Rewards.CREATOR.createFromParcel(parcel))
                    }
                    data
                },
                if (parcel.readInt() == 0) null else Creator.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Reaction.CREATOR.createFromParcel(parcel),
            )
            // Returns an array of nulls of the requested length for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<ItemV2ResponseModelFiltered>(size)
        }
    }
}
