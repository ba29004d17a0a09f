/*
 * Handles item interactions on a public profile list. Selecting an item opens a preview with a
 * slide animation. Clicking an item toggles its like when the user is logged in, and shows a login
 * prompt otherwise. The toggle changes the item in place, sends the new value to the view model,
 * logs an analytics event and then refreshes that row.
 */
package com.walletconnect

import io.vallazo.R
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.user.PublicProfileViewModel
import io.vallazo.ui.user.preview.publicProfile.PublicProfileItemsFragment

class PublicProfileItemsListener(private val fragment: PublicProfileItemsFragment) :
    ItemActionListener2 {
    override fun onItemSelected(position: Int, itemIndex: Int) {
        val context = fragment.requireContext()
        ItemHelper.launchItemPreview(context, itemIndex)
        fragment.requireActivity().overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    override fun onItemClicked(itemIndex: Int) {

        // Logged in means isPreferenceEmpty returns false for the access_token key.
        val isUserLoggedIn = isPreferenceEmpty(
            SessionPrefs.mPrefs,
                "access_token",
                ""
            ).not()

        if (isUserLoggedIn) {
            val currentItem = fragment.items[itemIndex] as ItemV2ResponseModelFiltered
            // Flips the like flag in place; the !! throws if reaction, like or self is null.
            currentItem.reaction?.like?.self = !currentItem.reaction?.like?.self!!
            (fragment.viewModel as PublicProfileViewModel).updateReaction(
                currentItem.id,
                currentItem.reaction?.like?.self
            )

            // Logged after the flip, so "reaction" carries the new value.
            fragment.analyticsLogger.logEvent(
                CommonEvents.CommonReactionEvent,
                mapOf(
                    "content_type" to "item",
                    "id" to currentItem.id,
                    "reaction_type" to fragment.getString(R.string.reaction_type_like),
                    "reaction" to currentItem.reaction?.like?.self
                )
            )

            // Rebinds only this row so the changed like state is shown.
            fragment.adapter.notifyItemChanged(itemIndex)

        } else {
            AuthPromptHost.showLoginDialog(
                fragment.getString(R.string.login_title_like),
                itemIndex,
                "",
                fragment.childFragmentManager,
                fragment.getString(R.string.screenview_self_profile)
            )
        }
    }

    override fun onItemClicked(itemIndex: Int, message: String?) {
        // No op.
    }

}
