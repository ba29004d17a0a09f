/*
 * Rebuilds an ItemV2ResponseModel from a Parcel by reading its fields in one fixed order, which
 * must match the order the model writes them; one mismatch shifts every later read. Each nullable
 * scalar or nested parcelable is preceded by an int flag, where 0 means null. Each list is
 * preceded by its element count. The last field is a Serializable cast to ItemModel.Collection.
 * newArray gives the Parcelable framework arrays filled with nulls.
 */
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.data.model.ItemModel
import io.vallazo.ui.item.preview.data.ActiveTransaction
import io.vallazo.ui.item.preview.data.Attributes
import io.vallazo.ui.item.preview.data.Creator
import io.vallazo.ui.item.preview.data.ItemListing
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.data.NftCertificate
import io.vallazo.ui.item.preview.data.Reaction
import io.vallazo.ui.item.preview.data.Rewards
import io.vallazo.ui.item.preview.data.Stats

class ItemV2ResponseModelCreator : Parcelable.Creator<ItemV2ResponseModel> {
    /**
     * Kotlin evaluates constructor arguments left to right, so the reads happen in the order
     * written. A nullable Boolean reads a flag first, then a second int where nonzero means true:
     * the pair 1, 0 gives false, while a single 0 gives null without consuming a second int.
     */
    override fun createFromParcel(source: Parcel): ItemV2ResponseModel = ItemV2ResponseModel(
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        ArrayList<Attributes>().also { val n = source.readInt()
            // Reads exactly n Attributes after the count. For n = 0 the list stays empty and no
            // further bytes are consumed; the Rewards and ItemListing lists below work the same
            // way.
            var i = 0
            while (i != n) {
                it.add(Attributes.CREATOR.createFromParcel(source)); i++
            }
        }, ArrayList<Rewards>().also { val n = source.readInt()

            var i = 0
            while (i != n) {
                it.add(Rewards.CREATOR.createFromParcel(source)); i++
            }

        }, if (source.readInt() == 0) null else NftCertificate.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else Creator.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else Stats.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else Reaction.CREATOR.createFromParcel(source),
        ArrayList<ItemListing>().also { val n = source.readInt()

            var i = 0
            while (i != n) {
                it.add(ItemListing.CREATOR.createFromParcel(source)); i++
            }

        }, if (source.readInt() == 0) null else ActiveTransaction.CREATOR.createFromParcel(source),
        source.readSerializable() as ItemModel.Collection
    )
    /**
     * Returns an array of the requested length with every slot null.
     */
    override fun newArray(size: Int): Array<ItemV2ResponseModel?> = arrayOfNulls(size)
}
