package io.vallazo.commons

/** The full address of an asset path (a path that is already an address is kept); see AppUtils.getMediaUrl. */
fun getAssetUrl(urlPath: String?, isExhibition: Boolean): String = AppUtils.getMediaUrl(urlPath, isExhibition)
