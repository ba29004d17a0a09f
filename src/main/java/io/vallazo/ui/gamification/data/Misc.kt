/*
 * Pairs a rule type name with an optional integer value, read from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order: the string first, then the flagged integer.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Misc(
    @SerializedName("rule_type") var ruleType: String? = null,
    @SerializedName("rule_value") var ruleValue: Int? = null
) : Parcelable {
    // ruleValue is preceded by a presence flag: 0 for null, 1 followed by the value otherwise
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ruleType)
        val value = ruleValue
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding Misc from a Parcel;
     * newArray returns an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Misc> {
        override fun createFromParcel(parcel: Parcel): Misc {
            return Misc(parcel)
        }

        override fun newArray(size: Int): Array<Misc?> {
            return arrayOfNulls(size)
        }
    }
}
