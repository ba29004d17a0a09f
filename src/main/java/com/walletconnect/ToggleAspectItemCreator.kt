/*
 * Rebuilds ToggleAspectItem instances through their Parcel constructor and creates null-filled
 * arrays of the requested size, as Parcelable.Creator requires.
 */
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.ui.panels.item.ToggleAspectItem

public class ToggleAspectItemCreator : Parcelable.Creator<ToggleAspectItem> {
    override fun createFromParcel(parcel: Parcel): ToggleAspectItem {
        return ToggleAspectItem(parcel)
    }

    override fun newArray(size: Int): Array<ToggleAspectItem?> {
        return arrayOfNulls(size)
    }
}
