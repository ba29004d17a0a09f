/*
 * Serves two Parcelable types chosen by id: 0 rebuilds a ColorFillSource, and any other value a
 * DataSourceArrayList, with newArray making the same choice.
 */
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.utils.ColorFillSource
import ly.img.android.pesdk.utils.DataSourceArrayList

class ParcelableCreator(val id: Int) : Parcelable.Creator<Any> {

  override fun createFromParcel(source: Parcel): Any = when (id) {
    0 -> ColorFillSource(source)
    else -> DataSourceArrayList<Any>(source)
  }

  override fun newArray(size: Int): Array<out Any?> = when (id) {
    0 -> arrayOfNulls<ColorFillSource>(size)
    else -> arrayOfNulls<DataSourceArrayList<*>>(size)
  }
}
