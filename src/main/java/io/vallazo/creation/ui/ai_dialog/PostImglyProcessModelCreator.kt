/*
 * Rebuilds MidImglyPageActivity.PostImglyProcessModel from a Parcel by reading three strings in
 * order, then an int flag. A flag of 0 means no Draft follows, and any other value means a Draft
 * comes next. The writing side must keep exactly this order.
 */
package io.vallazo.creation.ui.ai_dialog

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.creation.draft.Draft
import kotlinx.parcelize.parcelableCreator

class PostImglyProcessModelCreator : Parcelable.Creator<MidImglyPageActivity.PostImglyProcessModel?> {
    override fun createFromParcel(parcel: Parcel): MidImglyPageActivity.PostImglyProcessModel {
        return MidImglyPageActivity.PostImglyProcessModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<Draft>().createFromParcel(parcel),
        )
    }

    override fun newArray(size: Int): Array<MidImglyPageActivity.PostImglyProcessModel?> {
        return arrayOfNulls(size)
    }
}
