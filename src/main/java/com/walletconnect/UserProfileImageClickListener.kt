package com.walletconnect

import android.view.View
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.UserModel
import io.vallazo.ui.user.preview.UserProfileFragment

/** A tap on the own profile's picture (kind 0) or cover (kind 1) shows it zoomed. */
class UserProfileImageClickListener(
    private val fragment: UserProfileFragment,
    private val user: UserModel,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = if (kind == 0) user.display_pic_url else user.banner_rel_url
        (fragment.requireActivity() as BaseActivity).showImageZoomDialog(AppUtils.getMediaUrl(url, false), kind == 0)
    }
}
