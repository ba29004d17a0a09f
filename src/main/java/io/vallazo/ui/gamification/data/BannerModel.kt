package io.vallazo.ui.gamification.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One entry of the promotional banners setting: the sport or game slug it belongs to and its banners. */
@Keep
data class BannerModel(
    @SerializedName("name") val name: String? = null,
    @SerializedName("banners") val banners: List<Banners> = emptyList(),
)

/** One promotional banner: its image, its kind ("video" or "webview"), the video it plays or the page it opens. */
@Keep
data class Banners(
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("meta") val meta: String? = null,
    @SerializedName("url") val url: String? = null,
)
