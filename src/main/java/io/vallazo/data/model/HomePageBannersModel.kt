/*
 * Describes a home-page banner section parsed by Gson: an on/off flag, a label and a list of
 * nested banner entries.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class HomePageBannersModel(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("label")
    val label: String = "",
    @SerializedName("banners")
    val banners: ArrayList<Banners> = ArrayList(),
) : Serializable {
    /**
     * Also Serializable, which the parent needs so its banner list can be serialized along with
     * it.
     */
    @Keep
    data class Banners(
        @SerializedName("image_url")
        var image_url: String = "",
        @SerializedName("image_alt")
        var image_alt: String = "",
        @SerializedName("deeplink")
        var deeplink: String = "",
        @SerializedName("allowed_countries")
        var allowed_countries: String = ""
    ) : Serializable
}
