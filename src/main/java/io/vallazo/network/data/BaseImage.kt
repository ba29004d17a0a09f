/*
 * Holds optional image settings (template name, prompt, model, steps, samples, size, effect and
 * image URLs) under Gson JSON names, with a hand-written Parcelable form for passing between
 * Android components. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly
 * the same order, because a Parcel carries no field names. Adding or moving a field means changing
 * both.
 */
package io.vallazo.network.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseImage(
    @SerializedName("template_name")
    var templateName: String? = null,

    @SerializedName(value = "prompt")
    var prompt: String? = null,

    @SerializedName(value = "preferred_model")
    var preferredModel: String? = null,

    @SerializedName(value = "steps")
    var steps: Long? = null,

    @SerializedName(value = "samples")
    var samples: Long? = null,

    @SerializedName(value = "height")
    var height: Int? = null,

    @SerializedName(value = "width")
    var width: Int? = null,

    @SerializedName(value = "effect")
    var effect: String? = null,

    @SerializedName(value = "image_urls")
    var imageUrls: List<String>? = null,
) : Parcelable {
    /**
     * Returns zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(templateName)
        out.writeString(prompt)
        out.writeString(preferredModel)
        // Copying the var into a local lets Kotlin smart-cast it to non-null for writeLong.
        val steps = this.steps
        if (steps == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeLong(steps)
        }
        val samples = this.samples
        if (samples == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeLong(samples)
        }
        val height = this.height
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(height)
        }
        val width = this.width
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1); out.writeInt(width)
        }
        out.writeString(effect)
        // Parcel writes a null list as length -1, and createStringArrayList reads that back as
        // null.
        out.writeStringList(imageUrls)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BaseImage> = object : Parcelable.Creator<BaseImage> {
            // Mirrors the write order. For example, steps 50 arrives as flag 1 followed by 50
            // through readLong, while a null height arrives as flag 0 and no value is read.
            override fun createFromParcel(parcel: Parcel) = BaseImage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
            )
            // Builds a null-filled array of the requested size for Parcelable array support.
            override fun newArray(size: Int) = arrayOfNulls<BaseImage>(size)
        }
    }
}
