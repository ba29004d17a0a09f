/*
 * Parcelable creator that rebuilds an ImgLyIntent from a parcel as an AbstractBreak and makes
 * null-filled arrays of it.
 */
package ly.img.android.pesdk.ui.activity

import android.os.Parcel
import android.os.Parcelable

class ImgLyIntentCreator : Parcelable.Creator<ImgLyIntent> {
    override fun createFromParcel(source: Parcel): ImgLyIntent {
        return ImgLyIntent.AbstractBreak(source)
    }

    override fun newArray(size: Int): Array<ImgLyIntent?> {
        return arrayOfNulls(size)
    }
}
