/*
 * Rebuilds a BottomSheetOptionsFragmentTranslation from a parcel: the header, a row count, then
 * that many rows via BottomSheetOptionsFragmentData.CREATOR. This mirrors
 * BottomSheetOptionsFragmentTranslation.writeToParcel.
 */
package io.vallazo.creation.ui.dialog

import android.os.Parcel
import android.os.Parcelable

import io.vallazo.creation.ui.dialog.BottomSheetOptionsDialogFragment.BottomSheetOptionsFragmentData
import io.vallazo.creation.ui.dialog.BottomSheetOptionsDialogFragment.BottomSheetOptionsFragmentTranslation

class BottomSheetOptionsFragmentTranslationCreator : Parcelable.Creator<BottomSheetOptionsFragmentTranslation> {

    override fun createFromParcel(parcel: Parcel): BottomSheetOptionsFragmentTranslation {
        val headerText = parcel.readString()!!
        val size = parcel.readInt()
        // The count presizes the list; a negative count makes ArrayList throw
        // IllegalArgumentException.
        val list = ArrayList<BottomSheetOptionsFragmentData>(size)
        var index = 0
        // Runs exactly size times; a count of 0 reads no rows and yields an empty list.
        while (index != size) {
            list.add(BottomSheetOptionsFragmentData.CREATOR.createFromParcel(parcel))
            index++
        }
        return BottomSheetOptionsFragmentTranslation(
            headerText = headerText,
            list = list
        )
    }

    override fun newArray(size: Int): Array<BottomSheetOptionsFragmentTranslation?> {
        return arrayOfNulls(size)
    }
}
