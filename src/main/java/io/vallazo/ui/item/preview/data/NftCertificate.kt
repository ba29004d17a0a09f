/*
 * Holds a certificate's JSON fields, which Gson maps through @SerializedName, and copies them into
 * and out of an Android Parcel. writeToParcel hands off to the private writeBodyToParcel
 * extension, and CREATOR reads the values back in the same order: three strings, then an int flag,
 * then the nested details only when that flag is nonzero.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NftCertificate constructor(

    @SerializedName("vness_item_rel_url")
    var vnessQrCodeRelUrl: String? = null,

    @SerializedName("polyscan_url")
    var polyscanQrCodeRelUrl: String? = null,

    @SerializedName("transaction_hash")
    var transaction_hash: String? = null,

    @SerializedName("details")
    var details: NFTDetails? = null

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = writeBodyToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NftCertificate> = object : Parcelable.Creator<NftCertificate> {
            override fun createFromParcel(parcel: Parcel) = NftCertificate(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else NFTDetails.CREATOR.createFromParcel(parcel),
            )
            override fun newArray(size: Int) = arrayOfNulls<NftCertificate>(size)
        }
    }
}

private fun NftCertificate.writeBodyToParcel(dest: Parcel, flags: Int) {
    dest.writeString(vnessQrCodeRelUrl)
    dest.writeString(polyscanQrCodeRelUrl)
    dest.writeString(transaction_hash)
    // Writes 1 and then the details body, or only 0 when details is null. The reader checks this
    // flag before it calls NFTDetails.CREATOR, so the order here must match the reader's.
    details?.let {
        dest.writeInt(1)
        it.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
}
