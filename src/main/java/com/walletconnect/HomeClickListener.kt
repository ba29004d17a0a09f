/*
 * Handles three home-screen click actions, chosen by index. Index 0 opens the notification centre
 * with a slide animation. Index 1 opens the profile, or shows the guest login dialog tagged
 * action_profile when isPreferenceEmpty reports the access_token preference empty. Any other index
 * switches the dashboard to tab 5 and adds a SearchFragment.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import io.vallazo.R
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.dashboard.home.HomeV2Fragment
import io.vallazo.ui.notification.NotificationCentreActivity
import io.vallazo.ui.search.SearchFragment

class HomeClickListener(private val fragment: HomeV2Fragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val intent = Intent (
                    fragment.requireContext(),
                    NotificationCentreActivity::class.java
                )
                fragment.startActivity(intent)
                // This is called right after startActivity, so the slide pair applies to this
                // transition.
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            1 -> if (!isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
                fragment.openProfile()
            } else {
                // Fails fast if the host is not a BaseActivity
                fragment.requireActivity() as BaseActivity
                AuthPromptHost.showLoginDialog(
                    fragment.getString(R.string.login_title_home_guest),
                    "",
                    "action_profile",
                    fragment.childFragmentManager,
                    fragment.getString(R.string.screenview_home_tab)
                )
            }
            else -> {
                (fragment.requireActivity() as DashboardScreenActivity).selectedTab = 5
                (fragment.requireActivity() as DashboardScreenActivity).addFragment(
                    SearchFragment.newInstance(-1, ""),
                    SearchFragment::class.java.getSimpleName()
                )
            }
        }
    }
}
