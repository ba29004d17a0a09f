/*
 * Represents one selectable option with a code, label, optional quantity and a list of player
 * types, which Gson fills from the JSON keys and Android passes between components as a
 * Parcelable. writeToParcel and the private Parcel constructor must handle the fields in the same
 * order, because a Parcel is read back by position.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Selection(
    @SerializedName("code") var code: String? = null,
    @SerializedName("label") var label: String? = null,
    @SerializedName("quantity") var quantity: Int? = null,
    @SerializedName("player_type") var playerType: ArrayList<String> = arrayListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Selection> = object : Parcelable.Creator<Selection> {
            override fun createFromParcel(source: Parcel) = Selection(source)
            override fun newArray(size: Int) = arrayOfNulls<Selection>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(code)
            writeString(label)
            // Presence flag, followed by the value when present
            quantity?.let { d ->
                writeInt(1)
                writeInt(d)
            } ?: writeInt(0)
            writeStringList(playerType)
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A quantity flag of 0 gives null, and
     * a quantity of 5 arrives as the ints 1 then 5.
     */
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        (if (source.readInt() == 0) null else source.readInt()),
        source.createStringArrayList()!!
    )
}
