/*
 * Rebuilds MidImglyVideoPageActivity.PostImglyProcessModel from a Parcel in a fixed order. Three
 * strings are read first, then an int flag. When the flag is 0 the Draft is null; otherwise a
 * parcelled Draft is read next.
 */
package io.vallazo.creation.ui.ai_dialog

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.creation.draft.Draft
import kotlinx.parcelize.parcelableCreator

class PostImglyVideoProcessModelCreator : Parcelable.Creator<MidImglyVideoPageActivity.PostImglyProcessModel?> {
    override fun createFromParcel(parcel: Parcel): MidImglyVideoPageActivity.PostImglyProcessModel {
        return MidImglyVideoPageActivity.PostImglyProcessModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<Draft>().createFromParcel(parcel),
        )
    }

    override fun newArray(size: Int): Array<MidImglyVideoPageActivity.PostImglyProcessModel?> {
        return arrayOfNulls(size)
    }
}
