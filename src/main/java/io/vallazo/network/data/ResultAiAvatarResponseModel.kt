/*
 * Holds one AI avatar generation result, read from JSON through the Gson key names and passed
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed sequence,
 * and CREATOR reads them back in exactly that sequence, so adding or reordering a field means
 * changing both together. Nullable non-string values are preceded by a presence int, while strings
 * rely on Parcel's own null handling. The result code is stored as raw text and mapped to an enum
 * only when it is read.
 */
package io.vallazo.network.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultAiAvatarResponseModel(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("request_id") var requestId: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("viewed_flag") var viewedFlag: Boolean? = null,
    @SerializedName("assets") var assets: Map<String, String>? = null,
    @SerializedName("ref_request_id") var refRequestId: String? = null,
    @SerializedName("base_image") var baseImage: BaseImage? = BaseImage(),
    @SerializedName("subject_image_url") var subjectImageUrl: String? = null,
    @SerializedName("code") var _codeString: String? = null,
    @SerializedName("created_at") var createdAt: Long? = null,
) : Parcelable {

    // Always derived from the raw code string; the stored value is not read back.
    var codeValue: GenerationResultCode? = null
        get() {
            // Linear search over the enum entries, giving null when the code string is null or
            // matches no entry's textValue.
            return GenerationResultCode.values().find { it.textValue == _codeString }
        }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    // Nullable values are written behind a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying into a local lets the smart cast to non-null work, since a mutable property
        // cannot be smart-cast.
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(requestId)
        parcel.writeString(status)
        val viewedFlag = this.viewedFlag
        if (viewedFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored as 1 or 0 and read back as "not equal to 0".
            parcel.writeInt(if (viewedFlag) 1 else 0)
        }
        val assets = this.assets
        if (assets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the pairs so the reader knows how many to read; two entries
            // are written as 1, 2, key1, value1, key2, value2.
            parcel.writeInt(assets.size)
            for ((key, value) in assets) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        parcel.writeString(refRequestId)
        val baseImage = this.baseImage
        if (baseImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written inline with no class tag, so the reader has to call BaseImage.CREATOR
            // directly.
            baseImage.writeToParcel(parcel, flags)
        }
        parcel.writeString(subjectImageUrl)
        parcel.writeString(_codeString)
        val createdAt = this.createdAt
        if (createdAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ResultAiAvatarResponseModel> =
            object : Parcelable.Creator<ResultAiAvatarResponseModel> {
                // Constructor arguments are evaluated left to right, so their positions must
                // follow the write sequence, and each presence check consumes its flag before the
                // value.
                override fun createFromParcel(parcel: Parcel) = ResultAiAvatarResponseModel(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else LinkedHashMap<String, String>().also { map ->
                        repeat(parcel.readInt()) { map[parcel.readString()!!] = parcel.readString()!! }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else BaseImage.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                )
                override fun newArray(size: Int) = arrayOfNulls<ResultAiAvatarResponseModel>(size)
            }
    }
}
