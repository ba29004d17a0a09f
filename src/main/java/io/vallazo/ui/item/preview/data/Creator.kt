/*
 * Holds a creator profile that Gson parses, including a nested SocialLinks object, and carries it
 * through a Parcel. writeToParcel writes id, displayName, slug, displayPicUrl, isActive,
 * socialLinks and isVerified in that order. Each non-string field is preceded by a 0 or 1 presence
 * flag, and createFromParcel reads everything back in the same sequence.
 */
package io.vallazo.ui.item.preview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

/**
 * socialLinks defaults to an empty SocialLinks and isVerified defaults to false, but the parcel
 * format still keeps a null case for both.
 */
@Keep
data class Creator(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("display_name")
    var displayName: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("display_pic_url")
    var displayPicUrl: String? = null,
    @SerializedName("is_active")
    var isActive: Boolean? = null,
    @SerializedName("social_links")
    var socialLinks: SocialLinks? = SocialLinks(),
    @SerializedName("is_verified")
    var isVerified: Boolean? = false,
) : Parcelable {
    companion object {
        // Shared creator; the argument selects which parcelable type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Creator> = object : Parcelable.Creator<Creator> {
            override fun createFromParcel(parcel: Parcel) = Creator(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else SocialLinks.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
            override fun newArray(size: Int) = arrayOfNulls<Creator>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            if (id == null) {
                writeInt(0)
            } else {
                out.writeInt(1); out.writeInt(id!!)
            }

            writeString(displayName)
            writeString(slug)
            writeString(displayPicUrl)

            if (isActive == null) {
                writeInt(0)
            } else {
                out.writeInt(1); out.writeInt(if (isActive!!) 1 else 0)
            }

            // A null socialLinks writes only the 0 flag and nothing of the nested object.
            if (socialLinks == null) {
                writeInt(0)
            } else {
                writeInt(1)
                (socialLinks as SocialLinks).writeToParcel(out, flags)
            }

            // isVerified is written as 1,1 for true, 1,0 for false and a single 0 for null.
            if (isVerified == null) {
                writeInt(0)
            } else {
                out.writeInt(1); out.writeInt(if (isVerified!!) 1 else 0)
            }
        }
    }
}
