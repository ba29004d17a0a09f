/*
 * Lists a draft's progression states, each paired with a lowercase string value, and makes them
 * Parcelable by writing the constant's name and reading it back through the CREATOR.
 */
package io.vallazo.creation.draft

import android.os.Parcel
import android.os.Parcelable

/// DraftProgressionState
/// Description: The draft's progression state (Edit, List).
enum class DraftProgressionState(val stringValue: String) : Parcelable {
    /// Edit state
    EDIT("edit"),
    /// List state
    LIST("list");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The constant name, such as "EDIT", is written rather than stringValue, because
        // createFromParcel looks it up with valueOf.
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraftProgressionState> = object : Parcelable.Creator<DraftProgressionState> {
            override fun createFromParcel(parcel: Parcel): DraftProgressionState {
                // A null string throws NullPointerException, and a name matching no constant
                // throws IllegalArgumentException.
                return DraftProgressionState.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DraftProgressionState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
