package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName
import com.walletconnect.MultiTypeParcelCreator2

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
        val CREATOR: Parcelable.Creator<NftCertificate> = MultiTypeParcelCreator2(14) as Parcelable.Creator<NftCertificate>
    }
}

private fun NftCertificate.writeBodyToParcel(dest: Parcel, flags: Int) {
    dest.writeString(vnessQrCodeRelUrl)
    dest.writeString(polyscanQrCodeRelUrl)
    dest.writeString(transaction_hash)
    details?.let {
        dest.writeInt(1)
        it.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
}
