/*
 * Opens a link clicked on the creator profile screen. An invalid URL shows an info toast and
 * stops; a valid one starts an ACTION_VIEW activity with a slide transition.
 */
package com.walletconnect

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import io.vallazo.R
import io.vallazo.ui.creator.CreatorProfileScreen

class CreatorProfileLinkListener(private val screen: CreatorProfileScreen) :
    HorizontalImageClickListener {
    override fun onLinkClicked(parentPosition: Int, position: Int, link: String) {
        screen.run {
            try {
                if (!URLUtil.isValidUrl(link)) {
                    ViewUtils.showInfoToast(this, getString(R.string.validation_url))
                    return@run
                }
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
            } catch (e: ActivityNotFoundException) {
                // If no installed app can handle the link, the error is only printed and the user
                // sees nothing.
                e.printStackTrace()
            }
        }
    }
}
