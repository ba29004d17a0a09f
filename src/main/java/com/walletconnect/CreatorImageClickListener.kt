package com.walletconnect

import android.view.View
import io.vallazo.data.model.CreatorListModel
import io.vallazo.ui.creator.CreatorProfileScreen

/** The creator screen's pictures: kind 0 zooms the profile picture, any other kind the banner. */
class CreatorImageClickListener(
    private val screen: CreatorProfileScreen,
    private val creator: CreatorListModel,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> screen.showImageZoomDialog(creator.display_pic_url, false)
            else -> screen.showImageZoomDialog(creator.banner_rel_url, false)
        }
    }
}
