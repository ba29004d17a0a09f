package io.vallazo.ui.dashboard.home

import android.content.Intent
import com.walletconnect.BaseScreenFragment
import com.walletconnect.SessionPrefs
import io.vallazo.R
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity

/**
 * The home tab built from rows (creators, banners, items, categories); its row binders open the
 * screens below through these functions.
 */
class HomeV2Fragment : BaseScreenFragment() {

    /** Shows the signed-in user's own profile tab. */
    fun openProfile() {
        (requireActivity() as DashboardScreenActivity).selectTab(3)
    }

    companion object {
        /** Opens the full list of one row; ViewAllActivity reads these extras. */
        @JvmStatic
        fun openViewAll(fragment: HomeV2Fragment, title: String, widgetType: String, filter: String) {
            val intent = Intent(fragment.requireContext(), ViewAllActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("widgetType", widgetType)
            intent.putExtra("filter", filter)
            fragment.startActivity(intent)
            fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /** Opens the list of one category, under the filter of its row. */
        @JvmStatic
        fun openCategory(fragment: HomeV2Fragment, label: String, widgetType: String, filter: String) {
            openViewAll(fragment, label, widgetType, filter)
        }

        /** The signed-in user's own id opens the profile tab; any other opens that public profile. */
        @JvmStatic
        fun openUserProfile(fragment: HomeV2Fragment, userId: Int) {
            if (SessionPrefs.mPrefs.getInt("user_id", 0) == userId) {
                fragment.openProfile()
            } else {
                val intent = Intent(fragment.requireContext(), PublicProfileActivity::class.java)
                intent.putExtra("creator_id", userId)
                fragment.startActivity(intent)
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }
}
