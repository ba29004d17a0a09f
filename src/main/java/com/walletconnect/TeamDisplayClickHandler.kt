/*
 * Click listener for the team display screen. Its action code picks the response: 0 opens the
 * how-to-play web view, 1 goes back, and any other value shares an invite message.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import io.vallazo.R
import io.vallazo.ui.gamification.prize_claim.HowToPlayWebView
import io.vallazo.ui.gamification.tem_display.TeamDisplayActivity

class TeamDisplayClickHandler(val activity: TeamDisplayActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.startActivity(Intent(activity, HowToPlayWebView::class.java))
            }
            1 -> {
                activity.onBackPressed()
            }
            else -> {
                // The template is filled with a link, a source tag and the stored user id, which
                // is 0 when none is saved.
                val message = String.format(activity.getString(R.string.gamification_invite_friends_message),
                    "https://www.app.example/sports", "android_app", SessionPrefs.mPrefs.getInt("user_id", 0).toString())
                ViewUtils.shareText(activity, message)
            }
        }
    }
}
