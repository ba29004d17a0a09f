package io.vallazo.commons

/** The media addresses the item lists read: the configured media domain's and the asset host's (AppUtils). */
object MediaUrls {
    /** The full address of a media path on the configured domain (AppUtils.getMediaUrl). */
    fun mediaUrl(urlPath: String?, isExhibition: Boolean): String = AppUtils.getMediaUrl(urlPath, isExhibition)

    /** The full address of a media path on the asset host, for the transformed image (AppUtils.toAssetUrl). */
    fun transformUrl(urlPath: String?): String? = AppUtils.toAssetUrl(urlPath)
}
