package com.walletconnect

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import io.vallazo.R
import io.vallazo.ui.user.preview.UserProfileFragment

/** A tap on a social link of the own profile opens it; the closing entry (empty link) and invalid links show the validation text. */
class UserProfileLinkListener(private val fragment: UserProfileFragment) : HorizontalImageClickListener {
    override fun onLinkClicked(parentPosition: Int, position: Int, link: String) {
        try {
            if (!URLUtil.isValidUrl(link)) {
                ViewUtils.showInfoToast(fragment.requireContext(), fragment.getString(R.string.validation_url))
                return
            }
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
