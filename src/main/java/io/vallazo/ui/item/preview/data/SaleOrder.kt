/*
 * Holds a sale order's JSON fields and copies them into and out of a Parcel with the private
 * writeBodyToParcel extension. Each nullable number or Boolean is written as an int flag, and the
 * value follows only when the flag is 1. Strings are written directly.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SaleOrder constructor(

    @SerializedName("seller_account_id")
    var sellerAccountId: Int = 0,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("sale_type")
    var saleType: Int? = null,

    @SerializedName("start_time")
    var startTime: Int? = null,

    @SerializedName("end_time")
    var endTime: Int? = null,

    @SerializedName("service_fee_percent")
    var serviceFeePercent: String? = null,

    @SerializedName("protected")
    var protected: Boolean? = null,

    @SerializedName("sold_as")
    var soldAs: String? = null

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = writeBodyToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaleOrder> = object : Parcelable.Creator<SaleOrder> {
            // Reads in the writer's order: a plain int, then four flagged ints, a string, a
            // flagged Boolean and a string. Any change to this order would shift every read that
            // follows it.
            override fun createFromParcel(parcel: Parcel) = SaleOrder(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<SaleOrder>(size)
        }
    }
}

private fun SaleOrder.writeBodyToParcel(dest: Parcel, flags: Int) {
    // sellerAccountId is non-null with a default of 0, so it is written with no flag, and it is
    // read back with a single readInt.
    dest.writeInt(sellerAccountId)
    // For example, id = 42 writes 1 then 42, and null writes only 0. On reading, the second int is
    // consumed only after a nonzero flag.
    id?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
    saleType?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
    startTime?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
    endTime?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
    dest.writeString(serviceFeePercent)
    // protected uses the same flag scheme as the ints, and its value is stored as 1 for true and 0
    // for false.
    protected?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
    dest.writeString(soldAs)
}
