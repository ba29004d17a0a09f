/*
 * Holds one AI prompt result, mapped to JSON keys through Gson annotations and passed between
 * Android components by hand-written Parcelable code. writeToParcel and CREATOR must agree on the
 * field sequence prompt, aiType, height, width, effect, asset, because a Parcel carries no field
 * names.
 */
package io.vallazo.creation.ui.ai_dialog.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromptResults(
    @SerializedName("prompt")
    var prompt: String? = null,
    @SerializedName("ai_type")
    var aiType: String? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("effect")
    var effect: String? = null,
    @SerializedName("asset")
    var asset: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prompt)
        parcel.writeString(aiType)
        // Nullable ints are written as a presence flag (0 = null) followed by the value
        if (height == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(height!!) }
        if (width == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(width!!) }
        parcel.writeString(effect)
        parcel.writeString(asset)
    }

    override fun describeContents(): Int {
        // Zero says the parcel holds no special objects such as file descriptors.
        return 0
    }

    companion object {
        // Reads the fields in the order writeToParcel writes them.
        @JvmField
        val CREATOR: Parcelable.Creator<PromptResults> = object : Parcelable.Creator<PromptResults> {
            override fun createFromParcel(parcel: Parcel): PromptResults {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                // The first readInt consumes the presence flag, and any nonzero flag makes the
                // second readInt take the value.
                val firstInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val secondInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val thirdString = parcel.readString()
                val fourthString = parcel.readString()
                // Arguments are positional, so reordering the constructor parameters would
                // silently shift values into the wrong fields.
                return PromptResults(firstString, secondString, firstInt, secondInt, thirdString, fourthString)
            }

            // The platform fills this null-filled array itself.
            override fun newArray(size: Int): Array<PromptResults?> = arrayOfNulls(size)
        }
    }
}
