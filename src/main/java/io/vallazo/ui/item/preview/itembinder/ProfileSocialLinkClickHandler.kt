/*
 * Opens a tapped profile social link in an app that handles its URL, with a slide transition, or
 * shows a validation toast when the URL is invalid.
 */
package io.vallazo.ui.item.preview.itembinder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil

import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.data.model.UserSocialLinkListModel

internal class ProfileSocialLinkClickHandler(
    private val binder: ProfileCardBinder,
) : (UserSocialLinkListModel, Int) -> Unit {
    override fun invoke(socialLinkUiItem: UserSocialLinkListModel, i: Int) {
        val actionHandler = binder.actionHandler
        val link = socialLinkUiItem.link
        val fragment = actionHandler.fragment
        try {
            // An invalid link returns here, so no activity starts and no transition is applied.
            if (!URLUtil.isValidUrl(link)) {
                val activity = fragment.requireActivity()
                val message = fragment.getString(R.string.validation_url)
                ViewUtils.showToast(activity, message)
                return
            }
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
