/*
 * Describes a login banner as an enabled flag plus a nested image URL and alt text, parsed by
 * Gson. Both classes are Serializable, so the whole object can be Java-serialized.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class LoginBannerModel(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("banner")
    val banner: Banner = Banner()
) : Serializable {
    @Keep
    data class Banner(
        @SerializedName("image_url")
        var image_url: String = "",
        @SerializedName("image_alt")
        var image_alt: String = ""
    ) : Serializable
}
