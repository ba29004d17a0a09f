/*
 * Reacts to taps in a fragment's unused-benefits list: selecting an entry opens that item's
 * preview, while clicking one shows the unlockables web view when a product id is present and
 * always logs an analytics event.
 */
package com.walletconnect

import android.os.Bundle
import io.vallazo.R
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import io.vallazo.ui.user.preview.privateProfile.UnusedBenefitsViewAllFragment

class UnusedBenefitsItemListener(val fragment: UnusedBenefitsViewAllFragment) : ItemActionListener2 {
    /**
     * Clicks that carry only an identifier do nothing here.
     */
    override fun onItemClicked(identifier: Int) {}

    override fun onItemSelected(position: Int, invoiceNumber: Int) {
        ItemHelper.launchItemPreview(
            fragment.requireContext(),
            invoiceNumber
        )
        // The slide transition is applied right after launching so it affects the preview just
        // started.
        fragment.requireActivity()
            .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onItemClicked(invoiceNumber: Int, productId: String?) {
        // With a null productId no sheet opens, but the event below is still logged.
        productId?.let {
            val live = UnlockablesWebViewFragment().apply {
                arguments = (Bundle().apply {
                    putInt("item_id", invoiceNumber)
                    putSerializable("type", "item")
                    putString("rewards", "all=0")
                    putBoolean("add_new", false)
                })
            }
            live.show(fragment.childFragmentManager, UnlockablesWebViewFragment::class.java.simpleName)
        }
        (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
            UserProfileEvents.UnusedBenefitsTapped,
            mapOf("item_id" to invoiceNumber, "source" to "unused_benefits_rail")
        )
    }
}
