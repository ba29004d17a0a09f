/*
 * Carries the coach mark dialog's two display flags through a Parcel, since CoachMarkDialog reads
 * it from its arguments.
 */
package io.vallazo.base.customview.tooltip

import android.os.Parcel
import android.os.Parcelable

/**
 * | [clickable] decides whether the coach mark dialog can be cancelled.
 */
data class CoachMarkLayoutConfig(
    val showSpotlight: Boolean,
    val clickable: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Flags go out as 1 or 0, showSpotlight first; createFromParcel reads them in the same
        // order and treats any nonzero value as true.
        out.writeInt(if (showSpotlight) 1 else 0)
        out.writeInt(if (clickable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CoachMarkLayoutConfig> {
        override fun createFromParcel(parcel: Parcel): CoachMarkLayoutConfig =
            CoachMarkLayoutConfig(parcel.readInt() != 0, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<CoachMarkLayoutConfig?> = arrayOfNulls(size)
    }
}
