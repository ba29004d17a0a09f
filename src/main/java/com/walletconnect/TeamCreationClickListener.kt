/*
 * Click handler for the team creation screen: action 0 opens HowToPlayWebView, and any other
 * action value runs the activity's back handling.
 */
package com.walletconnect

import android.content.Intent
import android.view.View

import io.vallazo.ui.gamification.prize_claim.HowToPlayWebView
import io.vallazo.ui.gamification.team_creation.TeamCreationActivity

class TeamCreationClickListener(
    private val activity: TeamCreationActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        HowToPlayWebView::class.java
                    )
                )
            }

            else -> activity.onBackPressed()
        }
    }
}
