/*
 * Rebuilds ItemPreviewV2Fragment.LaunchData from a Parcel by reading an int, a string, an int flag
 * and a string in that fixed order.
 */
package io.vallazo.ui.item.preview.ui

import android.os.Parcel
import android.os.Parcelable

class LaunchDataCreator : Parcelable.Creator<ItemPreviewV2Fragment.LaunchData> {
    override fun createFromParcel(parcel: Parcel): ItemPreviewV2Fragment.LaunchData {
        val itemId = parcel.readInt()
        val navSource = parcel.readString()
        // Any nonzero value gives true; 0 gives false.
        val ignoreRefresh = parcel.readInt() != 0
        val sellerNickname = parcel.readString()
        return ItemPreviewV2Fragment.LaunchData(itemId = itemId, claimCode = navSource, isThroughBuyAsGiftDeeplink = ignoreRefresh, creationSource = sellerNickname)
    }

    override fun newArray(size: Int): Array<ItemPreviewV2Fragment.LaunchData?> = arrayOfNulls(size)
}
