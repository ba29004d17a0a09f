/*
 * One listener class serving three HomeFragment click targets, chosen by mAction.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import io.vallazo.R
import io.vallazo.ui.dashboard.home.HomeFragment
import io.vallazo.ui.notification.NotificationCentreActivity

class ResizeClickListener(private val fragment: HomeFragment, private val mAction: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mAction) {
            0 -> {
                fragment.startActivity(Intent(fragment.requireContext(), NotificationCentreActivity::class.java))
                // The transition override must follow startActivity to apply to that launch.
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            1 -> {
                // Delegates to the action button so this target reuses its click handling.
                fragment.binding.actionButton.performClick()
            }

            else -> {
                // Any other action value: if isPreferenceEmpty reports no access_token, a guest
                // login dialog is shown; otherwise the dashboard tab opens.
                if (isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
                    AuthPromptHost.showLoginDialog(fragment.getString(R.string.login_title_home_guest), "", "", fragment.childFragmentManager, fragment.getString(R.string.screenview_home_tab))

                } else {
                    fragment.openDashboardTab()
                }
            }

        }
    }

}
