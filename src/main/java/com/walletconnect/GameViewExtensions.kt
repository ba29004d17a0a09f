package com.walletconnect

import android.view.View

/** The games screens' button states, by the names they import: enabled at full alpha, disabled at half. */
fun View.enableGameButton() = ViewUtils.enable(this)

fun View.disableGameView() = ViewUtils.disable(this)

/** A media path as a full image url, by the name the players list calls (AppUtils.getMediaUrl). */
fun io.vallazo.commons.AppUtils.buildImageUrl(urlPath: String?, isExhibition: Boolean): String = getMediaUrl(urlPath, isExhibition)
