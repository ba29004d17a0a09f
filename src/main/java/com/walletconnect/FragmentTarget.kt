package com.walletconnect

import androidx.fragment.app.Fragment
import io.vallazo.commons.AppUtils
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * The screen an item preview's picture cards belong to (kind 0 the NFT pass, any other kind the
 * seller view): a tap on the picture opens it in the host activity's zoom dialog.
 */
class FragmentTarget(val dependency: Fragment, val kind: Int) {
    fun onThumbClick(model: ItemV2ResponseModel) {
        (dependency.activity as? UserActionHandler)?.showImageZoomDialog(AppUtils.getMediaUrl(model.assetRelUrl, false), false)
    }
}
