/*
 * Routes the home header's taps, chosen by the index fixed when the listener is constructed.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import io.vallazo.R
import io.vallazo.ui.dashboard.home.HomeFragment
import io.vallazo.ui.notification.NotificationCentreActivity

/**
 * The home header's taps: index 0 opens notifications; 1 (the name) and 2 (the picture) open the
 * profile tab, or a login prompt for a guest.
 */
class HomeFragmentClickListener(private val fragment: HomeFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every index other than 0 takes the else branch, not just 1 and 2.
        when (index) {
            0 -> {
                fragment.startActivity(Intent(fragment.requireContext(), NotificationCentreActivity::class.java))
                // The slide animation is applied right after startActivity so that it applies to
                // the transition that call began.
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            else -> if (!isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
                fragment.openDashboardTab()
            } else {
                AuthPromptHost.showLoginDialog(
                    fragment.getString(R.string.login_title_home_guest),
                    "",
                    "action_profile",
                    fragment.childFragmentManager,
                    fragment.getString(R.string.screenview_home_tab)
                )
            }
        }
    }
}
