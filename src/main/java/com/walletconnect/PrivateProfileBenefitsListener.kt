/*
 * Handles taps on the own profile's unused-benefits rail for PrivateProfileFragment. Selecting a
 * card opens the item preview with a slide animation. A click that carries a URL also shows the
 * unlockables sheet, and every such click is logged to analytics. The single-argument click does
 * nothing.
 */
package com.walletconnect

import android.os.Bundle
import io.vallazo.R
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment

/**
 * The unused-benefits rail of the own profile: a benefit opens its item, or the item's
 * unlockables when the benefit has a reward; liking is not offered there.
 */
class PrivateProfileBenefitsListener(private val fragment: PrivateProfileFragment) : ItemActionListener2 {
    /**
     * Rail taps arrive through the other two callbacks, so this one is left empty.
     */
    override fun onItemClicked(itemId: Int) {}

    override fun onItemSelected(position: Int, itemId: Int) {
        ItemHelper.launchItemPreview(fragment.requireContext(), itemId)
        // Runs after the preview is launched, so the new screen slides in from the right.
        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onItemClicked(itemId: Int, url: String?) {
        // The URL only decides whether the sheet opens; it is never passed to it, and the sheet
        // works from the item id alone.
        if (url != null) {
            val unlockables = UnlockablesWebViewFragment()
            unlockables.arguments = Bundle().apply {
                putInt("item_id", itemId)
                putSerializable("type", "item")
                putString("rewards", "all=0")
                putBoolean("add_new", false)
            }
            unlockables.show(fragment.childFragmentManager, UnlockablesWebViewFragment::class.java.simpleName)
        }
        (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
            UserProfileEvents.UnusedBenefitsTapped,
            mapOf("item_id" to itemId, "source" to "unused_benefits_rail")
        )
    }
}
