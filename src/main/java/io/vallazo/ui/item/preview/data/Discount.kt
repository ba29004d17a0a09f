/*
 * Holds one discount offer. Gson fills it from JSON using the serialized names, and it is passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order. The nullable percent goes in as an int presence flag
 * followed by the double, so a null value survives the round trip.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Discount(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("percent")
    var percent: Double? = null,
    @SerializedName("price_usd")
    var priceUsd: String? = null,
    @SerializedName("price_usd_code")
    var priceUsdCode: String? = null,
    @SerializedName("price_usd_symbol")
    var priceUsdSymbol: String? = null,
    @SerializedName("iap_product_id")
    var iapProductId: String? = null,
    @SerializedName("price_local")
    var priceLocal: String? = null,
    @SerializedName("price_local_symbol")
    var priceLocalSymbol: String? = null,
    @SerializedName("price_usd_symbol_short")
    var priceUsdSymbolShort: String? = "",
    @SerializedName("price_local_symbol_short")
    var priceLocalSymbolShort: String? = ""
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Discount> = object : Parcelable.Creator<Discount> {
            // The arguments are positional and follow constructor order, so they must mirror the
            // write sequence exactly. Reordering either side silently shifts the values into the
            // wrong fields.
            override fun createFromParcel(parcel: Parcel) = Discount(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<Discount>(size)
        }
    }

    /**
     * Returning 0 reports that no file descriptors are contained.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // Nullable double: presence flag followed by the value
        val percent = this.percent
        if (percent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(percent)
        }
        // The remaining strings are written in constructor order to match the positional reads in
        // createFromParcel.
        parcel.writeString(priceUsd)
        parcel.writeString(priceUsdCode)
        parcel.writeString(priceUsdSymbol)
        parcel.writeString(iapProductId)
        parcel.writeString(priceLocal)
        parcel.writeString(priceLocalSymbol)
        parcel.writeString(priceUsdSymbolShort)
        parcel.writeString(priceLocalSymbolShort)
    }
}
