/*
 * Rebuilds a BottomSheetOptionsFragmentData from a parcel, reading fields in the order its
 * writeToParcel writes them, and supplies empty typed arrays.
 */
package io.vallazo.creation.ui.dialog

import android.os.Parcel
import android.os.Parcelable

import io.vallazo.creation.ui.dialog.BottomSheetOptionsDialogFragment.BottomSheetOptionsFragmentData

class BottomSheetOptionsFragmentDataCreator : Parcelable.Creator<BottomSheetOptionsFragmentData> {

    override fun createFromParcel(parcel: Parcel): BottomSheetOptionsFragmentData {
        // Kotlin evaluates named arguments in the order written, so this call reads icon, title,
        // description, nextIcon, action even though the constructor lists them differently.
        return BottomSheetOptionsFragmentData(
            icon = parcel.readInt(),
            titleText = parcel.readString()!!,
            descriptionText = parcel.readString()!!,
            nextIcon = parcel.readInt(),
            action = parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<BottomSheetOptionsFragmentData?> {
        return arrayOfNulls(size)
    }
}
