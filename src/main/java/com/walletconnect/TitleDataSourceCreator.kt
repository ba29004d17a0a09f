package com.walletconnect

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.ui.widgets.TitleDataSource

/**
 * Reads a TitleDataSource back from its parcel: the one title string its writeToParcel writes.
 */
class TitleDataSourceCreator : Parcelable.Creator<TitleDataSource> {
    override fun createFromParcel(source: Parcel): TitleDataSource = TitleDataSource(source.readString()!!)

    override fun newArray(size: Int): Array<TitleDataSource?> = arrayOfNulls(size)
}
