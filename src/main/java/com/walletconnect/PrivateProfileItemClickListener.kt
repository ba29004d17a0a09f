/*
 * Handles taps on items of a private profile items fragment. A like tap toggles the like when a
 * stored access token is present, and otherwise opens a login dialog. Selecting an item launches
 * its preview with a slide transition. A tap that carries a url opens the unlockables web view
 * sheet for that item.
 */
package com.walletconnect

import android.os.Bundle
import io.vallazo.R
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileItemsFragment

class PrivateProfileItemClickListener(
    private val fragment: PrivateProfileItemsFragment
) : ItemActionListener2 {
    override fun onItemClicked(itemId: Int) {
        if (!isPreferenceEmpty(SessionPrefs.mPrefs,
                "access_token", "")) {
            fragment.toggleLike(itemId)
        } else {
            val activity = fragment.requireActivity() as BaseActivity
            AuthPromptHost.showLoginDialog(fragment.getString(R.string.login_title_like), itemId, "",
                fragment.childFragmentManager, fragment.getString(R.string.screenview_self_profile))
        }
    }

    override fun onItemSelected(position: Int, itemId: Int) {
        val context = fragment.requireContext()
        ItemHelper.launchItemPreview(context, itemId, null, null, 60)
        // Called right after the preview launch so that the transition applies to that launch.
        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onItemClicked(itemId: Int, url: String?) {
        val fragment = fragment
        // The web view sheet opens only when a url is given, but the analytics event below is
        // logged either way.
        if (url != null) {
            val creatorListItemsFragment = UnlockablesWebViewFragment()
            val bundle = Bundle()
            bundle.putInt("item_id", itemId)
            bundle.putSerializable("type", "item")
            bundle.putString("rewards", "all=0")
            bundle.putBoolean("add_new", false)
            creatorListItemsFragment.arguments = bundle
            creatorListItemsFragment.show(fragment.childFragmentManager,
                UnlockablesWebViewFragment::class.java.simpleName)
        }
        (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(UserProfileEvents.UnusedBenefitsTapped,
            mapOf(Pair("item_id", itemId),
                Pair("source", "purchased_tab")))
    }

}
