// Stands in for part of img.ly's editor SDK: the parcel creator that its toggle options share
// (kind 27: ActivatableOption, any other kind: AdjustOption), written from its callers.
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.ui.panels.item.ActivatableOption
import ly.img.android.pesdk.ui.panels.item.AdjustOption

class OptionCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T =
        (if (kind == 27) ActivatableOption(source) else AdjustOption(source)) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> =
        (if (kind == 27) arrayOfNulls<ActivatableOption>(size) else arrayOfNulls<AdjustOption>(size)) as Array<T?>
}
