/*
 * Handles profile screen clicks by action code: 0 shares the profile and logs it, 1 calls
 * openEditProfile(false), and any other code calls openEditProfile(true).
 */
package com.walletconnect

import android.view.View
import io.vallazo.R
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.ui.user.preview.UserProfileFragment

class UserProfileClickListener(
    val fragment: UserProfileFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when (action) {
            // share the profile
            0 -> {

                // Builds a localized message with the full name, then on a new line a profile link
                // made from the share_profile string and the user id.
                val shareMessage = "${
                    fragment.getString(
                        R.string.share_message_profile,
                        SessionPrefs.fullname
                    )
                }\nhttps://www.share.example/${fragment.getString(R.string.share_profile)}/${SessionPrefs.userId}/"

                ViewUtils.shareText(fragment.requireActivity(), shareMessage)
                // Records the share with profile as the content type, along with the user id and
                // full name.
                fragment.analyticsLogger.logEvent(
                    CommonEvents.CommonShareEvent,
                    mapOf(
                        "content_type" to "profile",
                        "id" to SessionPrefs.userId,
                        "content_name" to SessionPrefs.fullname
                    )
                )
            }
            1 -> {
                fragment.openEditProfile(false)
            }
            else -> {
                fragment.openEditProfile(true)
            }
        }
    }
}
