/*
 * Parcelable, Gson-mapped record of one draft asset, with nullable id, name, URI, source and type
 * strings.
 */
package io.vallazo.creation.draft

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Assets(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("uri")
    var uri: String?,
    @SerializedName("source")
    var source: String?,
    @SerializedName("type")
    var type: String?
) : Parcelable {
    /**
     * Each stringValue equals its constant's name.
     */
    enum class Source(val stringValue: String) {
        Local("Local"),
        Remote("Remote"),
    }

    enum class Type(val stringValue: String) {
        Image("Image"),
        Video("Video"),
        ImglyJson("ImglyJson"),
    }
}
