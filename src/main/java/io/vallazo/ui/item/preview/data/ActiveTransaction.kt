/*
 * Holds one transaction result that Gson fills from the JSON keys named in SerializedName and that
 * Android passes between components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must agree field by field: the nullable id and successful each go out as a presence flag
 * followed by a value, then the three strings follow in declaration order.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActiveTransaction(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("successful")
    var successful: Boolean? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("purchased_as")
    var purchasedAs: String? = null,
) : Parcelable {
    companion object {
        // Shared creator; the argument selects which parcelable type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveTransaction> = object : Parcelable.Creator<ActiveTransaction> {
            override fun createFromParcel(parcel: Parcel) = ActiveTransaction(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<ActiveTransaction>(size)
        }
    }

    enum class Status(val stringValue: String) {
        IN_PROGRESS("in_progress"), FAILED("failed"), COMPLETE("complete");
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // A null id is written as a single 0; the present case writes 1 and then the id.
            if (id == null) {
                writeInt(0)
            } else {
                out.writeInt(1); out.writeInt(id!!)
            }

            // successful follows the same scheme: true is written as 1,1, false as 1,0 and null as
            // a single 0. The reader treats any nonzero value as true.
            if (successful == null) {
                writeInt(0)
            } else {
                out.writeInt(1); out.writeInt(if (successful!!) 1 else 0)
            }

            // Reordering these writes without changing createFromParcel would shift every later
            // field.
            writeString(status)
            writeString(message)
            writeString(purchasedAs)
        }
    }
}
