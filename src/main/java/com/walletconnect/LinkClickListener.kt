/*
 * Handles link taps from a horizontal image list by opening the link in another app with a slide
 * transition; both position arguments are ignored.
 */
package com.walletconnect

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import io.vallazo.R
import io.vallazo.ui.item.gift.RecipientSearchScreen

class LinkClickListener(private val screen: RecipientSearchScreen) : HorizontalImageClickListener {

    override fun onLinkClicked(parentPosition: Int, position: Int, link: String) {
        try {
            // Malformed or empty links only show the validation toast and open nothing.
            if (!URLUtil.isValidUrl(link)) {
                ViewUtils.showInfoToast(screen, screen.getString(R.string.validation_url))
                return
            }
            screen.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
