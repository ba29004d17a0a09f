/*
 * Holds one item record decoded from JSON, with JSON keys mapped to properties by the
 * SerializedName annotations, and lets it travel between Android components as a Parcelable.
 * writeToParcel flattens the fields in declaration order. Strings are written directly; nullable
 * numbers, booleans and nested objects go behind a presence flag; lists are written as a count
 * followed by each element; the collection is written as a Serializable. The CREATOR in the
 * companion rebuilds instances, so it must read the parcel in exactly the same order and encodings
 * that writeToParcel produces.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName
import com.walletconnect.ItemV2ResponseModelCreator
import io.vallazo.data.model.ItemModel
import java.util.ArrayList

/**
 * Every scalar field is nullable and defaults to null. List fields default to empty lists and the
 * nested objects to fresh empty instances, so an instance built with default arguments has no null
 * lists. The JSON key last_transaction fills activeTransaction. collection is the only val and the
 * only field typed as non-null.
 */
@Keep
data class ItemV2ResponseModel(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("asset_rel_url") var assetRelUrl: String? = null,
    @SerializedName("thumbnail_rel_url") var thumbnailRelUrl: String? = null,
    @SerializedName("asset_content_type") var assetContentType: String? = null,
    @SerializedName("external_url") var externalUrl: String? = null,
    @SerializedName("token_id") var tokenId: String? = null,
    @SerializedName("visibility") var visibility: Int? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("quantity") var quantity: Int? = null,
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("is_listed") var isListed: Boolean? = null,
    @SerializedName("sold_quantity") var soldQuantity: Int? = null,
    @SerializedName("is_creator") var isCreator: Boolean? = null,
    @SerializedName("owned") var owned: Boolean? = null,
    @SerializedName("can_buy") var canBuy: Boolean? = null,
    @SerializedName("can_sell") var canSell: Boolean? = null,
    @SerializedName("can_gift") var canGift: Boolean? = null,
    @SerializedName("can_edit") var canEdit: Boolean? = null,
    @SerializedName("can_hide") var canHide: Boolean? = null,
    @SerializedName("can_show") var canShow: Boolean? = null,
    @SerializedName("attributes") var attributes: ArrayList<Attributes> = arrayListOf(),
    @SerializedName("rewards") var rewards: ArrayList<Rewards> = arrayListOf(),
    @SerializedName("nft_certificate") var nftCertificate: NftCertificate? = NftCertificate(),
    @SerializedName("creator") var creator: io.vallazo.ui.item.preview.data.Creator? =
        io.vallazo.ui.item.preview.data.Creator(),
    @SerializedName("stats") var stats: Stats? = Stats(),
    @SerializedName("reaction") var reaction: Reaction? = Reaction(),
    @SerializedName("item_listing") var itemListing: ArrayList<ItemListing> = arrayListOf(),
    @SerializedName("last_transaction") var activeTransaction: ActiveTransaction? = ActiveTransaction(),
    @SerializedName("collection") val collection: ItemModel.Collection = ItemModel.Collection()
) : Parcelable {
    // Android finds the unparceling factory through a static field named CREATOR. @JvmField
    // exposes it as a real static field rather than a getter on the companion object.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemV2ResponseModel> = ItemV2ResponseModelCreator()
    }

    // Returns an empty bitmask, declaring that the parcel carries no special objects such as file
    // descriptors.
    override fun describeContents() = 0

    // Nullable values are written with a presence flag: 0 for null, 1 followed by the value otherwise.
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Each var property is copied into a local first so Kotlin can smart-cast it to non-null
        // inside the else branch, since mutable properties cannot be smart-cast directly. For
        // example, id 42 writes 1 then 42, while a null id writes only 0.
        val id = this.id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(id)
        }
        // writeString accepts null itself, so the string fields carry no separate presence flag
        // and each takes a single slot in the sequence.
        out.writeString(name)
        out.writeString(description)
        out.writeString(assetRelUrl)
        out.writeString(thumbnailRelUrl)
        out.writeString(assetContentType)
        out.writeString(externalUrl)
        out.writeString(tokenId)
        val visibility = this.visibility
        if (visibility == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(visibility)
        }
        out.writeString(state)
        val quantity = this.quantity
        if (quantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(quantity)
        }
        out.writeString(slug)
        val isListed = this.isListed
        if (isListed == null) {
            out.writeInt(0)
        } else {
            // Booleans become ints after the flag, giving three distinguishable states: true
            // writes 1 then 1, false writes 1 then 0, and null writes just 0.
            out.writeInt(1); out.writeInt(if (isListed) 1 else 0)
        }
        val soldQuantity = this.soldQuantity
        if (soldQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(soldQuantity)
        }
        val isCreator = this.isCreator
        if (isCreator == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(if (isCreator) 1 else 0)
        }
        val owned = this.owned
        if (owned == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(if (owned) 1 else 0)
        }
        val canBuy = this.canBuy
        if (canBuy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(if (canBuy) 1 else 0)
        }
        val canSell = this.canSell
        if (canSell == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(if (canSell) 1 else 0)
        }
        val canGift = this.canGift
        if (canGift == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(if (canGift) 1 else 0)
        }
        val canEdit = this.canEdit
        if (canEdit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(if (canEdit) 1 else 0)
        }
        val canHide = this.canHide
        if (canHide == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(if (canHide) 1 else 0)
        }
        val canShow = this.canShow
        if (canShow == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(if (canShow) 1 else 0)
        }
        // Lists are non-null and so get no presence flag. The size comes first, then each element
        // writes its own fields in list order. For example, two attributes write 2 followed by
        // both attribute bodies, and an empty list writes only 0.
        out.writeInt(attributes.size)
        for (attribute in attributes) {
            attribute.writeToParcel(out, flags)
        }
        out.writeInt(rewards.size)
        for (reward in rewards) {
            reward.writeToParcel(out, flags)
        }
        val nftCertificate = this.nftCertificate
        if (nftCertificate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object writes its own fields inline with no type marker, so a reader can
            // only tell what follows from its position after this flag.
            nftCertificate.writeToParcel(out, flags)
        }
        val creator = this.creator
        if (creator == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            creator.writeToParcel(out, flags)
        }
        val stats = this.stats
        if (stats == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            stats.writeToParcel(out, flags)
        }
        val reaction = this.reaction
        if (reaction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reaction.writeToParcel(out, flags)
        }
        // Uses the same count-then-elements layout as attributes and rewards.
        out.writeInt(itemListing.size)
        for (listing in itemListing) {
            listing.writeToParcel(out, flags)
        }
        val activeTransaction = this.activeTransaction
        if (activeTransaction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            activeTransaction.writeToParcel(out, flags)
        }
        // collection is written last and without a presence flag. writeSerializable requires
        // ItemModel.Collection to be Serializable, and it is stored with Java serialization rather
        // than field by field like the other nested objects.
        out.writeSerializable(collection)
    }
}
